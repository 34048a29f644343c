package app.adapters;

import android.content.Context;

import java.util.List;

import models.StaffDirectoryDetail;

public class StaffAdapter extends TwoLineAdapter<StaffDirectoryDetail> {

    public StaffAdapter(Context context, List<StaffDirectoryDetail> staffMembers) {
        super(context, staffMembers);
    }

    @Override
    protected String title(StaffDirectoryDetail staff) {
        return staff.emp_name;
    }

    @Override
    protected String detail(StaffDirectoryDetail staff) {
        return staff.designation + " · " + staff.mobile;
    }
}
