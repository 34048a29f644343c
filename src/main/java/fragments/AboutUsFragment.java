/*
 * Lists each commissioner with name and designation as the title, and mobile and email joined by a
 * middle dot as the detail line.
 */
package fragments;

import android.view.View;

/**
 * The commissioner's details.
 */
public class AboutUsFragment extends ApiScreenFragment {

    @Override
    protected void load(View view) {
        request(apiInterface.getCommissionerDetails(ulbId), commissioners -> showRows(commissioners,
                commissioner -> commissioner.name + ", " + commissioner.designation,
                commissioner -> commissioner.mobile + " · " + commissioner.email));
    }
}
