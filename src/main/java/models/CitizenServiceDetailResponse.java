/*
 * The details of one service, all kept as text and shown together in one dialog.
 */
package models;

public class CitizenServiceDetailResponse {
    public String cs_name;
    public String documents;
    public String fee;
    public String time_limit;
}
