package app.adapters;

import android.content.Context;

import java.util.List;

import models.ComplaintDetailsResponse.ComplaintService;

public class ComplaintServiceAdapter extends TwoLineAdapter<ComplaintService> {

    public ComplaintServiceAdapter(Context context, List<ComplaintService> services) {
        super(context, services);
    }

    @Override
    protected String title(ComplaintService service) {
        return service.name;
    }

    @Override
    protected String detail(ComplaintService service) {
        return service.designation + " · " + service.mobile;
    }
}
