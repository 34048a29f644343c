/*
 * Public name, designation and mobile strings for one contact, with no behaviour.
 */
package models;

public class ImportantContact {
    public String name;
    public String designation;
    public String mobile;
}
