/*
 * Two public string fields, cat3_id and cat3_desc, with no behaviour attached.
 */
package models;

public class ComplaintSubCategory {
    public String cat3_id;
    public String cat3_desc;
}
