/* Stand-in for Google Analytics' Tracker (the analytics service is not available here): logs each hit with its screen. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final Map<String, String> params = new HashMap<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void set(String key, String value) {
        params.put(key, value);
    }

    /**
     * Logs only; Google Analytics would send the hit.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(params);
        all.putAll(hit);
        Log.d("Tracker", trackingId + " " + all);
    }
}
