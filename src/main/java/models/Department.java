/*
 * Holds the strings dept_id and dept_desc, readable only through getters.
 */
package models;

public class Department {
    private String dept_id;
    private String dept_desc;

    public String getDeptId() {
        return dept_id;
    }

    public String getDeptDesc() {
        return dept_desc;
    }
}
