/*
 * Public name, designation, ward, mobile and address strings for one representative.
 */
package models;

public class PublicRepresentativeDetailResponse {
    public String name;
    public String designation;
    public String ward;
    public String mobile;
    public String address;
}
