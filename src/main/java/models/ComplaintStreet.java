/*
 * Holds the strings street_id and street_desc, readable only through getters.
 */
package models;

public class ComplaintStreet {
    private String street_id;
    private String street_desc;

    public String getStreetId() {
        return street_id;
    }

    public String getStreetDesc() {
        return street_desc;
    }
}
