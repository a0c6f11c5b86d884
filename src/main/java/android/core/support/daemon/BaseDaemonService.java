/*
 * Abstract service that calls onInit when created, then runs doWork on the main thread after
 * getInitialDelay milliseconds and again every getInterval milliseconds. onDestroy stops the loop
 * and then calls onCleanup. Subclasses supply the work and both timings.
 */
package android.core.support.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * A service that does its work after an initial delay and then at each interval, until it is
 * destroyed.
 */
public abstract class BaseDaemonService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable work = new Runnable() {
        @Override
        public void run() {
            doWork();
            // Rescheduled after doWork returns, so the interval runs from the end of one run to
            // the start of the next. If doWork throws, nothing is reposted.
            handler.postDelayed(this, getInterval());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        onInit();
        handler.postDelayed(work, getInitialDelay());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then starts the loop again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Removed before onCleanup, so no queued run reaches doWork after cleanup.
        handler.removeCallbacks(work);
        onCleanup();
        super.onDestroy();
    }

    public abstract void onInit();

    public abstract void doWork();

    public abstract void onCleanup();

    public abstract long getInitialDelay();

    public abstract long getInterval();
}
