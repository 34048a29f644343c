/*
 * Gson fills the private services list by reflection, without a setter; getServices returns null
 * when the JSON has no services field.
 */
package models;

import java.util.List;

public class ComplaintDetailsResponse {
    private List<ComplaintService> services;

    public List<ComplaintService> getServices() {
        return services;
    }

    /**
     * A service person who attends this kind of complaint in the ward and street.
     */
    public static class ComplaintService {
        public String name;
        public String designation;
        public String mobile;
    }
}
