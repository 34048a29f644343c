/*
 * Holds the strings cs_id and cs_desc, readable only through getters.
 */
package models;

public class ComplaintItem {
    private String cs_id;
    private String cs_desc;

    public String getCsId() {
        return cs_id;
    }

    public String getCsDesc() {
        return cs_desc;
    }
}
