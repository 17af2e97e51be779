/*
 * Starts crash reporting, keeps a static handle to the application and initializes Prefs and Realm
 * when the process starts. It also hands out two analytics trackers, each created lazily on first
 * request.
 */
package ru.priletec;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;

import ru.priletec.repository.prefs.Prefs;

public class OtpApplication extends Application {

    /**
     * Set only in onCreate, so it is null until that has run.
     */
    private static Application application;
    private static Tracker mOTPTracker;
    private static Tracker mISTracker;

    public static Application getApplication() {
        return application;
    }

    /**
     * The tracker is built from the stored application on first use, so it needs onCreate to have
     * run first. Later calls return the same tracker.
     */
    public static Tracker getOtpTracker() {
        if (mOTPTracker == null) {
            mOTPTracker = GoogleAnalytics.getInstance(getApplication()).newTracker(BuildConfig.TRACKER_OTP_ID);
        }
        return mOTPTracker;
    }

    public static Tracker getISTracker() {
        if (mISTracker == null) {
            mISTracker = GoogleAnalytics.getInstance(getApplication()).newTracker(BuildConfig.TRACKER_IS_ID);
        }
        return mISTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        application = this;

        // Prefs and Realm are ready once onCreate returns, and code that reads preferences or
        // opens a Realm relies on this.
        Prefs.init(this);
        Realm.init(this);
    }
}
