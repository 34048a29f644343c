/*
 * Gson fills this from a JSON object whose forms array holds pairs of name and link.
 */
package models;

import java.util.List;

public class ApplicationFormResponse {
    public List<ApplicationForm> forms;

    public static class ApplicationForm {
        public String form_name;
        public String form_link;
    }
}
