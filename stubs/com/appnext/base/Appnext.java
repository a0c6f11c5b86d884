/* Stand-in for Appnext's Appnext entry class, written for this project: no ads are served.
 * init only records that it ran; loadError is the test hook for every Appnext load. */
package com.appnext.base;

import android.content.Context;

public class Appnext {
    /** When not null, every Appnext ad load fails with this message; null (the default) lets loads succeed. */
    public static String loadError;

    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
