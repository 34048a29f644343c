/*
 * Public emp_name, designation and mobile strings, with no behaviour attached.
 */
package models;

public class StaffDirectoryDetail {
    public String emp_name;
    public String designation;
    public String mobile;
}
