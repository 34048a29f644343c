/*
 * Wraps the list ulblist of Ulb entries, each carrying ulbid, ulbname and tanker_status strings;
 * the list and every field are read only through getters, and nothing in this class sets them.
 */
package models;

import java.util.List;

public class MunicipalityListResponse {
    private List<Ulb> ulblist;

    public List<Ulb> getUlblist() {
        return ulblist;
    }

    public static class Ulb {
        private String ulbid;
        private String ulbname;
        private String tanker_status;

        public String getUlbid() {
            return ulbid;
        }

        public String getUlbname() {
            return ulbname;
        }

        public String getTankerStatus() {
            return tanker_status;
        }
    }
}
