/* Stand-in for MoPub's MoPubRewardedVideoManager, written for this project: keeps the current activity. */
package com.mopub.mobileads;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MoPubRewardedVideoManager {
    private static WeakReference<Activity> activity;

    public static void updateActivity(Activity current) {
        activity = new WeakReference<>(current);
    }
}
