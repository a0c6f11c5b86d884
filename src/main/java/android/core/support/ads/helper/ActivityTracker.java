/*
 * Registered as activity lifecycle callbacks, it keeps a weak reference to the most recently
 * resumed activity. The reference is cleared when that activity is destroyed, or on request once
 * the activity is finishing. Separately, each instance keeps plain counters that its record and
 * event methods increment.
 */
package android.core.support.ads.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Tracks the activity in front and counts interstitials opened, clicked and displayed. */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Static and weak, so all instances share the tracked activity and it can still be garbage
     * collected; a fresh empty reference replaces the old one rather than clearing it.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private int openedCount;
    private int clickedCount;
    private int displayCount;

    /** Forgets the current activity once it is finishing. */
    public static void updateCurrentActivity() {
        Activity activity = currentActivity.get();
        if (activity != null && activity.isFinishing()) {
            currentActivity = new WeakReference<>(null);
        }
    }

    public void onOpened() {
        openedCount++;
    }

    public void onClicked() {
        clickedCount++;
    }

    public void recordDisplay() {
        displayCount++;
    }

    public void recordClick() {
        clickedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one, so a late destroy of an
        // older activity does not drop a newer resumed one.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
