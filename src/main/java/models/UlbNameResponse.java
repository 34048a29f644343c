/*
 * Gson maps the JSON keys ulbname and ulbid onto these two public fields.
 */
package models;

import com.google.gson.annotations.SerializedName;

public class UlbNameResponse {
    @SerializedName("ulbname")
    public String municipalityName;
    @SerializedName("ulbid")
    public String ulbId;
}
