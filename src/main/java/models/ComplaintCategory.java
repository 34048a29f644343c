/*
 * A grievance category; its cat_id is sent to fetch the category's sub-categories.
 */
package models;

public class ComplaintCategory {
    public String cat_id;
    public String cat_desc;
}
