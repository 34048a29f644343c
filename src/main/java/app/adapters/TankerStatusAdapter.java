/*
 * Shows each tanker booking as a two-line row: request date, time and status on top, and the
 * requester's name and address below.
 */
package app.adapters;

import android.content.Context;

import java.util.List;

import models.TankerBookingStatus;

public class TankerStatusAdapter extends TwoLineAdapter<TankerBookingStatus> {

    public TankerStatusAdapter(Context context, List<TankerBookingStatus> tankerStatuses) {
        super(context, tankerStatuses,
                booking -> booking.req_date + " " + booking.req_time + " · " + booking.status,
                booking -> booking.req_name + ", " + booking.req_address);
    }
}
