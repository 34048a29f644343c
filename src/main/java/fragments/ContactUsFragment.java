/*
 * Lists each office with its office name and address as the title, and phone and email joined by a
 * middle dot below.
 */
package fragments;

import android.view.View;

/**
 * The municipal offices' contacts.
 */
public class ContactUsFragment extends ApiScreenFragment {

    @Override
    protected void load(View view) {
        request(apiInterface.getOfficeContact(ulbId), contacts -> showRows(contacts,
                contact -> contact.office + ", " + contact.address,
                contact -> contact.phone + " · " + contact.email));
    }
}
