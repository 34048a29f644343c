/*
 * One service of a department; its cs_id is sent to fetch that service's details.
 */
package models;

public class CitizenService {
    public String cs_id;
    public String cs_name;
}
