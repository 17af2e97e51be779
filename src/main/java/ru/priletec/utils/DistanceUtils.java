/*
 * Turns a distance in kilometres into a string from resources. At 1 km and above it gives whole
 * kilometres truncated (2.9 → 2); below that, whole metres truncated (0.25 → 250).
 */
package ru.priletec.utils;

import android.content.Context;

import ru.priletec.OtpApplication;
import ru.priletec.R;

public class DistanceUtils {

	// distance is given in kilometres
	public static String toDistanceString(double distance) {
		Context context = OtpApplication.getApplication();
		
		if (distance >= 1.0) {
			return context.getString(R.string.distance_kilometers, (int)distance);
		} else if (distance > 0.1) {
			return context.getString(R.string.distance_meters, (int)(distance * 1000));
		} else {
			return context.getString(R.string.distance_meters, (int)(distance * 1000));
		}
	}
}
