/* Stand-in for MoPub's MoPub entry class, written for this project: no ads are served. initializeSdk marks
 * the SDK initialized at once and calls onInitializationFinished posted on the main looper; loadError is the
 * test hook for every MoPub load. */
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;

public class MoPub {
    /** When not null, every MoPub ad load fails with this error (native loads with the NativeErrorCode of the
     * same name, else NativeErrorCode.UNSPECIFIED); null (the default) lets loads succeed. */
    public static MoPubErrorCode loadError;

    private static volatile boolean sdkInitialized;
    private static LocationAwareness locationAwareness;
    private static int locationPrecision;

    public enum LocationAwareness {
        TRUNCATED
    }

    public static void setLocationAwareness(LocationAwareness awareness) {
        locationAwareness = awareness;
    }

    public static void setLocationPrecision(int precision) {
        locationPrecision = precision;
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        sdkInitialized = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationFinished();
            }
        });
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }
}
