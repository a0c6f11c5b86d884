/* Stand-in for Facebook Audience Network's AudienceNetworkAds, written for this project: no ads are served.
 * initialize only records that it ran; loadError is the test hook for every Facebook load. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** When not null, every Facebook ad load fails with this error; null (the default) lets loads succeed. */
    public static AdError loadError;

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
