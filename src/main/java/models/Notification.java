/*
 * Public title, notif_date and description strings, with no behaviour attached.
 */
package models;

public class Notification {
    public String title;
    public String notif_date;
    public String description;
}
