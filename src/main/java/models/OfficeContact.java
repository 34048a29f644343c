/*
 * Public office, address, phone and email strings, with no behaviour attached.
 */
package models;

public class OfficeContact {
    public String office;
    public String address;
    public String phone;
    public String email;
}
