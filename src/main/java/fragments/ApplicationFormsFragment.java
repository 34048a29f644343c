/*
 * Lists the forms from the answer's forms list by name and link. A tap hands the link to whichever
 * app handles a view intent for that URI.
 */
package fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The application forms; a tap opens the form's link.
 */
public class ApplicationFormsFragment extends ApiScreenFragment {

    @Override
    protected void load(View view) {
        request(apiInterface.getApplicationFormList(ulbId), answer -> showRows(answer.forms,
                form -> form.form_name, form -> form.form_link)
                .onItemClick(form -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(form.form_link)))));
    }
}
