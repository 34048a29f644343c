/*
 * Shows no list: load only wires the submit button. The button reads five trimmed fields, checks
 * them in order, sends them with the stored IMEI and toasts the server's message.
 */
package fragments;

import android.view.View;

import vmax.com.alampur.R;

/**
 * Sends the citizen's idea to the municipality; every field must be filled in.
 */
public class SmartIdeaFragment extends ApiScreenFragment {

    @Override
    protected int layout() {
        return R.layout.fragment_smart_idea;
    }

    @Override
    protected void load(final View view) {
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = field(view, R.id.et_name);
                String mobile = field(view, R.id.et_mobile);
                String email = field(view, R.id.et_email);
                String address = field(view, R.id.et_address);
                String idea = field(view, R.id.et_idea);
                // Stops at the first empty field, so only its message shows; for example, an empty
                // name and email report only "Please enter name".
                if (refuse(name.isEmpty(), "Please enter name") || refuse(mobile.isEmpty(), "Please enter mobile number")
                        || refuse(email.isEmpty(), "Please enter email") || refuse(address.isEmpty(), "Please enter address")
                        || refuse(idea.isEmpty(), "Please enter your idea")) {
                    return;
                }
                // The values are passed in the order that getSmartIdeaResponse declares them.
                request(apiInterface.getSmartIdeaResponse(ulbId, name, mobile, email, address, idea, preferences.getPref("IMEI")),
                        answer -> toast(answer.message));
            }
        });
    }
}
