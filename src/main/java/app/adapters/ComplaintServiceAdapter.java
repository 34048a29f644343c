/*
 * Shows each complaint service person as a two-line row: the name as the title, then designation
 * and mobile joined by a middle dot.
 */
package app.adapters;

import android.content.Context;

import java.util.List;

import models.ComplaintDetailsResponse.ComplaintService;

public class ComplaintServiceAdapter extends TwoLineAdapter<ComplaintService> {

    public ComplaintServiceAdapter(Context context, List<ComplaintService> services) {
        super(context, services, service -> service.name, service -> service.designation + " · " + service.mobile);
    }
}
