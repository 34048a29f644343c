/*
 * Carries a single public message string, with no other fields or behaviour.
 */
package models;

public class SmartIdeaResponse {
    public String message;
}
