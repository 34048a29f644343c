/*
 * A department; its dept_id is sent back to request that department's services.
 */
package models;

public class CitizenDetail {
    public String dept_id;
    public String dept_name;
}
