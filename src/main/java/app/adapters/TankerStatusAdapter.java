package app.adapters;

import android.content.Context;

import java.util.List;

import models.TankerBookingStatus;

public class TankerStatusAdapter extends TwoLineAdapter<TankerBookingStatus> {

    public TankerStatusAdapter(Context context, List<TankerBookingStatus> tankerStatuses) {
        super(context, tankerStatuses);
    }

    @Override
    protected String title(TankerBookingStatus booking) {
        return booking.req_date + " " + booking.req_time + " · " + booking.status;
    }

    @Override
    protected String detail(TankerBookingStatus booking) {
        return booking.req_name + ", " + booking.req_address;
    }
}
