/*
 * A public list of Representative entries, each holding name, designation and mobile strings.
 */
package models;

import java.util.List;

public class PublicRepresentativeListResponse {
    public List<Representative> representatives;

    public static class Representative {
        public String name;
        public String designation;
        public String mobile;
    }
}
