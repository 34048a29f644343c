/*
 * Looks up the complaints by the IMEI stored in preferences rather than by ulbId. Each row shows
 * the description above the grievance id and status.
 */
package fragments;

import android.view.View;

/**
 * The grievances lodged from this device, found by its stored IMEI, with their status.
 */
public class ComplaintsFragment extends ApiScreenFragment {

    @Override
    protected void load(View view) {
        request(apiInterface.getComplaintResponse(preferences.getPref("IMEI")), complaints -> showRows(complaints,
                complaint -> complaint.comp_desc,
                complaint -> complaint.grv_id + " · " + complaint.status));
    }
}
