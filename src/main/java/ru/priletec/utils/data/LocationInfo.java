/*
 * Holds one map location that Gson fills from JSON keys such as title, latitude and work_pattern;
 * opening hours are kept as WorkPattern entries read through getWorkPattern, and the unannotated
 * full flag marks whether the text fields are present.
 */
package ru.priletec.utils.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class LocationInfo {
    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("category")
    public int category;

    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("latitude")
    public double latitude;

    @Expose
    @SerializedName("longitude")
    public double longitude;

    @Expose
    @SerializedName("work_pattern")
    private List<WorkPattern> workPattern = null;

    @Expose
    @SerializedName("work")
    public boolean work;

    @Expose
    @SerializedName("distance")
    public double distance;

    @Expose
    @SerializedName("responsible")
    public String responsible;

    public List<WorkPattern> getWorkPattern() {
        return workPattern;
    }

    @Expose
    @SerializedName("pid")
    public int pid;

    @Expose
    @SerializedName("pin")
    public int pin;

    @Expose
    @SerializedName("money_time")
    public int money_time;

    /**
     * Whether the text fields are known; a pin from an area query is not full.
     */
    public boolean full;

    public LocationInfo() {
    }

    /**
     * Builds a bare pin: distance becomes 0, title, responsible and address become null, and full
     * keeps its default false.
     */
    public LocationInfo(int pid, int pin, double latitude, double longitude, int category, boolean work) {
        this.pid = pid;
        this.pin = pin;
        this.latitude = latitude;
        this.longitude = longitude;
        this.category = category;
        this.work = work;
        this.distance = 0;
        this.title = null;
        this.responsible = null;
        this.address = null;
    }
}
