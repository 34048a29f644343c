/*
 * Two public strings, paper and news, with no behaviour attached.
 */
package models;

public class MediaCoverageDetail {
    public String paper;
    public String news;
}
