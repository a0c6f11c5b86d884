/*
 * Singleton for analytics calls. initFlurry stores the application context and merges the given
 * params into a shared map. logEvent combines that map with each event's own params and writes the
 * result to the Android log at info level, while errors go to the log at error level. The
 * lifecycle callbacks, once the caller registers them with the Application, log a screen_start
 * event each time any activity starts.
 */
package android.core.support.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics. Flurry, which it was written for, is not to be had here: initFlurry keeps
 * the context and the common params, and events, errors and screen starts go to the Android log.
 */
public class AnalyticsTracker {
    private static final String TAG = "Analytics";
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    private Context context;
    /**
     * Grows with each initFlurry call, and a key passed again replaces its earlier value.
     */
    private final Map<String, String> commonParams = new HashMap<>();

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            // The simple class name names the screen. Starting a MainActivity logs "screen_start"
            // with screen=MainActivity together with the common params.
            logEvent(activity, "screen_start", new HashMap<>(Map.of("screen", activity.getClass().getSimpleName())));
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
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

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void initFlurry(Context context, Map<String, String> params) {
        // Keeps the application context so the static instance does not hold on to an activity
        // passed in.
        this.context = context.getApplicationContext();
        commonParams.putAll(params);
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    public void logEvent(Context context, String event, Map<String, String> params) {
        // Copies the common params so they stay unchanged, then lets event keys win. Common {a=1}
        // plus event {a=2} logs a=2.
        Map<String, String> all = new HashMap<>(commonParams);
        all.putAll(params);
        Log.i(TAG, event + " " + all);
    }

    public void logErrorEvent(Context context, String error) {
        Log.e(TAG, error);
    }
}
