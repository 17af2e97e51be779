/*
 * One day's opening and lunch hours as Gson reads them from JSON, with day, work_from, work_to,
 * lunch_from and lunch_to kept as raw strings behind read-only getters. WorkPatternUtil turns a
 * list of them into display text.
 */
package ru.priletec.utils.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class WorkPattern {
    /**
     * A two-letter day code; WorkPatternUtil recognises mo to su only.
     */
    @Expose
    @SerializedName("day")
    private String day;

    @Expose
    @SerializedName("work_from")
    private String workFrom;

    @Expose
    @SerializedName("work_to")
    private String workTo;

    @Expose
    @SerializedName("lunch_from")
    private String lunchFrom;

    @Expose
    @SerializedName("lunch_to")
    private String lunchTo;

    public String getDay() {
        return day;
    }

    public String getWorkFrom() {
        return workFrom;
    }

    public String getWorkTo() {
        return workTo;
    }

    public String getLunchFrom() {
        return lunchFrom;
    }

    public String getLunchTo() {
        return lunchTo;
    }
}
