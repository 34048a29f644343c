/*
 * Holds the strings ward_id and ward_desc, readable only through getters.
 */
package models;

public class ComplaintWard {
    private String ward_id;
    private String ward_desc;

    public String getWardId() {
        return ward_id;
    }

    public String getWardDesc() {
        return ward_desc;
    }
}
