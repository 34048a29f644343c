/*
 * Public req_name, req_date, req_time, req_address and status strings for one booking.
 */
package models;

public class TankerBookingStatus {
    public String req_name;
    public String req_date;
    public String req_time;
    public String req_address;
    public String status;
}
