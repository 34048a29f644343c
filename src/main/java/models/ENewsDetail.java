/*
 * Two public strings, a heading and its content, with no behaviour attached.
 */
package models;

public class ENewsDetail {
    public String heading;
    public String content;
}
