/*
 * Public content_no, title and media_date strings, with no behaviour attached.
 */
package models;

public class MediaCoverage {
    public String content_no;
    public String title;
    public String media_date;
}
