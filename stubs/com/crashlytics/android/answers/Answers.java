/* Stand-in for Answers (the analytics service is not available here): logs the events it is given. */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    /**
     * Logged only; Answers would upload the event.
     */
    public void logCustom(CustomEvent event) {
        Log.d("Answers", event.toString());
    }
}
