/* Stand-in for Fabric (the crash-reporting service is not available here): keeps the kits it was started with. */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static List<Kit> kits;

    public static void with(Context context, Kit... kits) {
        // Only keeps the kits; Fabric itself would start them.
        Fabric.kits = Arrays.asList(kits);
    }
}
