/*
 * Reuses the department-spinner layout. Departments fill the spinner, and each choice requests
 * that department's contacts, which replace the list as rows of name over designation and mobile.
 */
package fragments;

import android.view.View;
import android.widget.Spinner;

import vmax.com.alampur.R;

/**
 * Important contacts: a department, then its contacts.
 */
public class ImportantContactsFragment extends ApiScreenFragment {

    @Override
    protected int layout() {
        return R.layout.fragment_staff_details_layout;
    }

    @Override
    protected void load(View view) {
        Spinner deptSpinner = view.findViewById(R.id.sp_dept);
        // The department id that is sent comes from the item chosen, which is matched by spinner
        // position.
        request(apiInterface.getImportContactList(ulbId), departments -> fillSpinner(deptSpinner, departments,
                department -> department.dept_name,
                department -> request(apiInterface.getImportantDetails(ulbId, department.dept_id), contacts -> showRows(contacts,
                        contact -> contact.name, contact -> contact.designation + " · " + contact.mobile))));
    }
}
