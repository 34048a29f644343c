/*
 * Public edition_no, edition_date and title strings, with no behaviour attached.
 */
package models;

public class ENews {
    public String edition_no;
    public String edition_date;
    public String title;
}
