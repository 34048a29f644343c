/*
 * Three public string fields, grv_id, comp_desc and status, with no behaviour.
 */
package models;

public class ComplaintStatus {
    public String grv_id;
    public String comp_desc;
    public String status;
}
