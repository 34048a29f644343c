/*
 * Declares no fields, so decoding into it keeps no values.
 */
package models;

public class ApplicationStatus {
}
