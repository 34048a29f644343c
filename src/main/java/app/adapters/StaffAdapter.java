/*
 * Shows each staff directory entry as a two-line row: the employee name, then designation and
 * mobile joined by a middle dot.
 */
package app.adapters;

import android.content.Context;

import java.util.List;

import models.StaffDirectoryDetail;

public class StaffAdapter extends TwoLineAdapter<StaffDirectoryDetail> {

    public StaffAdapter(Context context, List<StaffDirectoryDetail> staffMembers) {
        super(context, staffMembers, staff -> staff.emp_name, staff -> staff.designation + " · " + staff.mobile);
    }
}
