/*
 * Three requests are chained. The departments fill the spinner, choosing one loads its services
 * into the list, and tapping a service fetches its details for a dialog.
 */
package fragments;

import android.view.View;
import android.widget.Spinner;

import vmax.com.alampur.R;

/**
 * Citizen services: a department, then its services; a tap shows what a service needs.
 */
public class CitizenServicesFragment extends ApiScreenFragment {

    @Override
    protected int layout() {
        return R.layout.fragment_staff_details_layout;
    }

    @Override
    protected void load(View view) {
        Spinner deptSpinner = view.findViewById(R.id.sp_dept);
        // Each step's ids come from the captured department and service, so the details request
        // always matches the department that was chosen when the list was built.
        request(apiInterface.getCitizenDetails(ulbId), departments -> fillSpinner(deptSpinner, departments,
                department -> department.dept_name,
                department -> request(apiInterface.getCitizenService(ulbId, department.dept_id), services -> showRows(services,
                        service -> service.cs_name, service -> "Tap for details")
                        .onItemClick(service -> request(apiInterface.getCitizenServiceDetails(ulbId, department.dept_id, service.cs_id),
                                details -> showDetails(details.cs_name, "Documents: " + details.documents
                                        + "\nFee: " + details.fee + "\nTime limit: " + details.time_limit))))));
    }
}
