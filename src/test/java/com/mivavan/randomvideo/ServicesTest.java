/*
 * Robolectric tests for the KS service's timed notifications, the android.core.support
 * notification builder and helper, and the ServiceManager path that turns a stored config into
 * AdSettings. Time moves only by idling the main looper, so every delayed post the service makes
 * runs in simulated time, and the notification shadow counts what is currently posted. tearDown
 * loads an empty JSON object into AdConfigStore, so a config loaded by one test does not carry
 * into the next.
 */
package com.mivavan.randomvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.core.support.ads.AdConfigStore;
import android.core.support.notification.NotificationBuilder;
import android.core.support.notification.NotificationHelper;
import android.core.support.service.ServiceManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

/** The daemon, notifications, and the fetched config. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This shadow reports how many notifications are posted at the moment and lets a test fetch
     * one by its id.
     */
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

    @After
    public void tearDown() {
        AdConfigStore.getInstance().load("{}");
    }

    /**
     * Advances the main looper's clock by the duration and runs every task that falls due on the
     * way.
     */
    private void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void daemonNotifiesAfterItsDelayThenEveryInterval() {
        ServiceController<KS> daemon = Robolectric.buildService(KS.class).create();
        // After 29 minutes nothing may be posted, and one more minute must produce exactly one, so
        // the first notification is due at the 30-minute mark.
        idleFor(Duration.ofMinutes(29));
        assertEquals(0, notifications.size());
        idleFor(Duration.ofMinutes(1));
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(2131165504, notification.getSmallIcon().getResId());
        assertTrue(notification.getLargeIcon() != null);
        // The service is also expected to log under the Analytics tag when it notifies.
        assertFalse(ShadowLog.getLogsForTag("Analytics").isEmpty());

        // At 30 minutes plus 7h59m there is still only one notification, so the next run comes no
        // sooner than 8 hours after the first. After destroy, a further 9 hours adds nothing, so
        // destroying the service stops its schedule.
        idleFor(Duration.ofHours(8).minusMinutes(1));
        assertEquals(1, notifications.size());
        daemon.destroy();
        idleFor(Duration.ofHours(9));
        assertEquals(1, notifications.size());
    }

    @Test
    public void daemonClearsItsNotificationsAfterEightRuns() {
        Robolectric.buildService(KS.class).create();
        // 30 minutes plus 56 hours reaches the first run and seven more at 8-hour steps, eight
        // runs in all, and several notifications stay posted. The ninth run, 8 hours later, leaves
        // exactly one, so the older ones were cleared.
        idleFor(Duration.ofMinutes(30).plusHours(8 * 7));
        assertTrue(notifications.size() > 1);
        idleFor(Duration.ofHours(8));
        assertEquals(1, notifications.size());
    }

    @Test
    public void builderPostsTheNotificationAndTheHelperClearsIt() {
        PendingIntent intent = PendingIntent.getActivity(app, 1, new Intent(app, SplashActivity.class), 0);
        NotificationBuilder builder = new NotificationBuilder(app);
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setLargeIcon(2131558423);
        builder.setContentIntent(intent);
        builder.showNotification(7, "title", "text", 2131165504);

        Notification notification = notifications.getNotification(7);
        assertEquals("title", shadowOf(notification).getContentTitle());
        assertEquals("text", shadowOf(notification).getContentText());
        assertEquals(2131165504, notification.getSmallIcon().getResId());
        assertTrue(notification.getLargeIcon() != null);
        assertEquals(Notification.PRIORITY_MAX, notification.priority);
        // The mask keeps only the ongoing and auto-cancel bits. The expected value has ongoing set
        // and auto-cancel clear, matching setOngoing(true) and setAutoCancel(false) above.
        assertEquals(Notification.FLAG_ONGOING_EVENT, notification.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL));
        assertEquals(intent, notification.contentIntent);

        // cancelAll must remove the notification posted above with id 7, leaving none.
        new NotificationHelper(app).cancelAll();
        assertEquals(0, notifications.size());
    }

    @Test
    public void fetchedConfigIsLoaded() {
        // The config is stored before the manager is built, and ads still read as off. The test
        // expects build, once its posted work has run, to load this stored JSON and turn ads on.
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("", "{\"UAMb\": {\"\": 1}}").commit();
        assertFalse(AdSettings.isAdsEnabled());
        ServiceManager.Builder builder = new ServiceManager.Builder();
        builder.setContext(app);
        // The listener is the application itself, so this cast only holds while the test
        // application is APP.
        builder.setListener((APP) app);
        builder.build();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdSettings.isAdsEnabled());
    }
}
