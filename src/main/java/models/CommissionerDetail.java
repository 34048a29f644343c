/*
 * A commissioner's contact details, decoded from JSON fields of the same names.
 */
package models;

public class CommissionerDetail {
    public String name;
    public String designation;
    public String mobile;
    public String email;
}
