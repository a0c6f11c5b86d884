/*
 * Static logging switch and name lookups. Each log method writes to android.util.Log only while
 * enabled is set. getLevelName and getStatusName turn ad priority codes and network type codes
 * into the names used in log lines and analytics reports.
 */
package android.core.support.ads.helper;

import android.util.Log;

/**
 * The ad library's log. Debug builds enable it; it also names the ad priorities (levels) and ad
 * networks (statuses) for logs and reports.
 */
public class AdLog {
    private static final String TAG = "AdLog";
    private static final String[] LEVEL_NAMES = {"Unknown", "Banner", "NativeBanner", "MediumRectangle", "Native",
            "Interstitial", "RewardedVideo", "NativeInterstitial", "Banners", "Natives", "DefaultInterstitial", "Interstitials"};
    private static final String[] STATUS_NAMES = {"Unknown", "Facebook", "AdManager", "AdMob", "Appnext", "MoPub", "Splash"};
    /**
     * False until setEnabled(true), so logging stays silent by default.
     */
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        AdLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Index 0 and any out-of-range value both give "Unknown": priority 5 gives "Interstitial",
     * while 12 or -1 gives "Unknown".
     */
    public static String getLevelName(int priority) {
        return priority > 0 && priority < LEVEL_NAMES.length ? LEVEL_NAMES[priority] : LEVEL_NAMES[0];
    }

    /**
     * Same lookup for network types: 5 gives "MoPub", 7 gives "Unknown".
     */
    public static String getStatusName(int type) {
        return type > 0 && type < STATUS_NAMES.length ? STATUS_NAMES[type] : STATUS_NAMES[0];
    }

    public static void logInfo(String message) {
        logInfoTagged(TAG, message);
    }

    public static void logInfoTagged(String tag, String message) {
        if (enabled) Log.i(tag, message);
    }

    public static void logDebugTag(String message) {
        if (enabled) Log.d(TAG, message);
    }

    public static void logWarning(String message) {
        logWarningTagged(TAG, message);
    }

    public static void logWarningTagged(String tag, String message) {
        if (enabled) Log.w(tag, message);
    }

    public static void logError(String tag, String message) {
        if (enabled) Log.e(tag, message);
    }
}
