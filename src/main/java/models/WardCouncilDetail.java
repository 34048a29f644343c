/*
 * An empty class that declares no fields, methods or constructors.
 */
package models;

public class WardCouncilDetail {
}
