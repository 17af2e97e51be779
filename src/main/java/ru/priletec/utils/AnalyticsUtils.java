/*
 * Sends analytics hits. Screen views and events go to the tracker from
 * OtpApplication.getOtpTracker. Internal events go both to Crashlytics Answers, as a custom event,
 * and to the tracker from getISTracker. Every event path ends in sendEvent, which sends nothing
 * when its tracker is null and leaves empty labels and null values off the hit.
 */
package ru.priletec.utils;

import android.text.TextUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ru.priletec.OtpApplication;
import ru.priletec.ui.screens.Screen;

public class AnalyticsUtils {

	public static void trackScreen(Screen screen, String name) {
		Tracker tracker = OtpApplication.getOtpTracker();
		// A null tracker means the screen view is silently skipped, with no error raised.
		if (tracker != null) {
			tracker.setScreenName(name);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	public static void trackEvent(Screen screen, String category,
			String action, String label) {
		Tracker tracker = OtpApplication.getOtpTracker();
		// Events from this method always carry the value 2.
		sendEvent(tracker, category, action, label, 2L);
	}

	public static void trackScreenAgreement(Screen screen, String name, String agreementNumber) {
		Tracker tracker = OtpApplication.getOtpTracker();
		if (tracker != null) {
			tracker.setScreenName(name);
			// &cd1 is the Measurement Protocol field for custom dimension 1. Because it is set on
			// the tracker, it also stays on later hits from this tracker, not only this screen
			// view.
			tracker.set("&cd1", agreementNumber);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}
	
	public static void trackInternalAnalytics(String category, String action, String label,
			Long value) {
		// The Answers event is logged even when the second tracker is null. The action becomes its
		// type attribute and the value its code attribute.
		CustomEvent customEvent = new CustomEvent(category)
				.putCustomAttribute("type", action);

		if (!TextUtils.isEmpty(label)) {
			customEvent.putCustomAttribute("label", label);
		}
		if (value != null) {
			customEvent.putCustomAttribute("code", value);
		}

		Answers.getInstance().logCustom(customEvent);

		Tracker tracker = OtpApplication.getISTracker();
		sendEvent(tracker, category, action, label, value);
	}

	/**
	 * Builds one event hit from category and action, adding the label only when non-empty and the
	 * value only when non-null, and sends it only if the tracker exists.
	 */
	private static void sendEvent(Tracker tracker, String category,
			String action, String label, Long value) {
		if (tracker != null) {
			HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
			builder.setCategory(category);
			builder.setAction(action);
			if (!TextUtils.isEmpty(label)) {
				builder.setLabel(label);
			}

			if (value != null) {
				builder.setValue(value);
			}

			tracker.send(builder.build());
		}
	}
}
