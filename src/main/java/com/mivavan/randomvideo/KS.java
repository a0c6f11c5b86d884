package com.mivavan.randomvideo;

import android.core.support.analytics.AnalyticsTracker;
import android.core.support.daemon.BaseDaemonService;
import android.core.support.notification.NotificationHelper;

import java.util.HashMap;
import java.util.Map;

public class KS extends BaseDaemonService {
    private int launchCount;

    @Override
    public void doWork() {
        try {
            NotificationHelper notificationHelper = new NotificationHelper(this);
            if (++launchCount > 8) {
                notificationHelper.cancelAll();
                launchCount = 0;
            }
            Notifier.showNotification(this);
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(""), launchCount + "");
            AnalyticsTracker.getInstance().logEvent(getApplicationContext(), StringDecoder.decode(""), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInit() {
        AnalyticsTracker.getInstance().logErrorEvent(getApplicationContext(), KS.class.getSimpleName());
        launchCount = 0;
    }

    @Override
    public void onCleanup() {

    }

    @Override
    public long getInitialDelay() {
        return 30 * 60_000;
    }

    @Override
    public long getInterval() {
        return 8 * 60 * 60_000;
    }
}
