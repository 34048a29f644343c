/*
 * Two public strings, dept_id and dept_name, with no behaviour attached.
 */
package models;

public class ImportantDepartment {
    public String dept_id;
    public String dept_name;
}
