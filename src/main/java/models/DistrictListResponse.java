/*
 * Wraps a list of District entries, held in the field distic, each with a distid and a distname
 * string; nothing here sets any of them, and all are read through getters.
 */
package models;

import java.util.List;

public class DistrictListResponse {
    private List<District> distic;

    public List<District> getDistic() {
        return distic;
    }

    public static class District {
        private String distid;
        private String distname;

        public String getDistid() {
            return distid;
        }

        public String getDistname() {
            return distname;
        }
    }
}
