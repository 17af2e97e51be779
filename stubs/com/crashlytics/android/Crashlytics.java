/* Stand-in for Crashlytics (the crash-reporting service is not available here): the kit handed to Fabric. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Empty, unlike Crashlytics, which adds static log and logException methods.
 */
public class Crashlytics extends Kit {
}
