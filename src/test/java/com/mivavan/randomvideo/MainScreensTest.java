/*
 * Builds the app's screens and checks where each control leads by reading the next activity the
 * application started. setUp moves the clock a day on with NextDay.start, and tearDown loads an
 * empty config into AdConfigStore so a config one test sets does not reach the next. Ad shows are
 * counted from Analytics log lines that start with ad_complete. The UAMb config entry gives the
 * video's address in one test and turns on the opening interstitial in another.
 */
package com.mivavan.randomvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.core.support.ads.AdConfigStore;
import android.core.support.utils.RateHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main screen, the video chat screen, the video and the screens' ads. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        NextDay.start();
    }

    @After
    public void tearDown() {
        AdConfigStore.getInstance().load("{}");
    }

    private String nextStarted() {
        // Clicks post their work to the main looper, so it idles first; null means nothing
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void mainOpensVideoAndTextChatsAndExitsOnBack() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.start_video).performClick();
        assertEquals(RandomVideoActivity.class.getName(), nextStarted());

        NextDay.start();
        main.findViewById(R.id.start_text).performClick();
        assertEquals(ChatActivity.class.getName(), nextStarted());

        main.onBackPressed();
        assertEquals(ExitAppActivity.class.getName(), nextStarted());
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainNeedsTheNetwork() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null active network means offline: the click shows a toast and starts nothing.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        main.findViewById(R.id.start_video).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(null, nextStarted());
    }

    @Test
    public void videoChatAsksPermissionsRipplesAndOpensTheVideo() {
        Activity chat = Robolectric.buildActivity(RandomVideoActivity.class).setup().get();
        // Creating the screen requests a permission and starts the ripple.
        assertNotNull(shadowOf(chat).getLastRequestedPermission());
        assertTrue(((RippleBackground) chat.findViewById(R.id.content)).isRippling());

        chat.findViewById(R.id.random).performClick();
        assertEquals(VideoActivity.class.getName(), nextStarted());
    }

    @Test
    public void rateDialogOpensTheStorePage() {
        RateHelper.show(Robolectric.buildActivity(MainActivity.class).setup().get());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The positive button opens the store page for this package's id.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
    }

    @Test
    public void videoPlaysTheConfiguredAddress() {
        // The UAMb entry supplies the address VideoActivity plays, and playback starts as the
        // screen opens.
        AdConfigStore.getInstance().load("{\"UAMb\": {\"\": \"http://localhost/clip.mp4\"}}");
        Activity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        VideoView view = video.findViewById(R.id.video_view);
        assertEquals("http://localhost/clip.mp4", shadowOf(view).getVideoURIString());
        assertTrue(view.isPlaying());
    }

    private int adShows() {
        int shows = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // Each ad_complete line counts as one ad shown.
            if (item.msg.startsWith("ad_complete")) shows++;
        }
        return shows;
    }

    @Test
    public void screensShowAnInterstitialSoonAfterOpeningWhenVideoAdsAreOn() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The splash screen's shows form the baseline for the later counts.
        int shown = adShows();

        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Without the UAMb entry the main screen shows no ad within 3 s.
        assertEquals(shown, adShows());

        AdConfigStore.getInstance().load("{\"UAMb\": {\"\": 1}}");
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(shown, adShows());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With UAMb set to 1 the interstitial comes between 1 and 3 s after the screen opens.
        assertEquals(shown + 1, adShows());
    }
}
