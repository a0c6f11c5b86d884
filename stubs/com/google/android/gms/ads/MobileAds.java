/* Stand-in for Google Mobile Ads' MobileAds, written for this project: no ads are served.
 * initialize only records that it ran; loadError is the test hook for every Google load. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** When not null, every Google ad load fails with this error; null (the default) lets loads succeed. */
    public static LoadAdError loadError;

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
