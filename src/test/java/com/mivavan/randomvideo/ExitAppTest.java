/*
 * Checks the exit screen and its dialog. setUp builds ExitAppActivity, expects its open count to
 * read 0, presses the back image and idles the looper, so the exit dialog is showing when each
 * test starts. Yes finishes the screen, closes the dialog and posts an ongoing notification that
 * opens SplashActivity; No finishes the screen and starts MainActivity.
 */
package com.mivavan.randomvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The exit screen and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExitAppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ExitAppActivity exit;

    @Before
    public void setUp() {
        NextDay.start();
        exit = Robolectric.buildActivity(ExitAppActivity.class).setup().get();
        assertEquals("0", ((TextView) exit.findViewById(R.id.tvCountOpenApp)).getText().toString());
        exit.findViewById(R.id.img_back).performClick();
        // The dialog the click opens appears only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void yesClosesAndPostsANotificationThatReopensTheApp() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertFalse(dialog.isShowing());

        // The notification is looked up under id Integer.MAX_VALUE.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(Integer.MAX_VALUE);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noReturnsToMain() {
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sameDayComparesTheDayOfTheMonth() {
        assertTrue(ExitAppActivity.isSameDay(System.currentTimeMillis()));
        // A time a day earlier falls on another day of the month, so isSameDay reports false.
        assertFalse(ExitAppActivity.isSameDay(System.currentTimeMillis() - 86_400_000L));
    }
}
