/*
 * A Builder collects a context, a debug flag and a listener, and build creates the manager from
 * them. When a listener is set, the constructor posts onConfigFetched to the main looper, so it
 * runs after the current main-thread work rather than inside build. Nothing here calls onMessage.
 */
package android.core.support.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the app's services. No config service exists here, so a built manager reports the stored
 * config as fetched, on the main looper.
 */
public class ServiceManager {
    private final Context context;
    private final boolean debug;
    private final Listener listener;

    private ServiceManager(Builder builder) {
        this.context = builder.context;
        this.debug = builder.debug;
        this.listener = builder.listener;
        if (listener != null) {
            // Posted rather than called directly, so that a build on the main thread returns, and
            // the manager can be stored, before the callback runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onConfigFetched();
                }
            });
        }
    }

    public static class Builder {
        private Context context;
        private boolean debug;
        private Listener listener;

        public void setContext(Context context) {
            this.context = context;
        }

        public void setDebugEnabled(boolean debug) {
            this.debug = debug;
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        /**
         * Each call makes a new manager and posts a new callback. Nothing is checked, so a null
         * context or listener is accepted.
         */
        public ServiceManager build() {
            return new ServiceManager(this);
        }
    }
}
