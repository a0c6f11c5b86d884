/*
 * Robolectric tests for the settings and web screens. MainActivity's menu shows the add item,
 * which opens SettingActivity; its email view starts a chooser, its privacy view starts
 * WebActivity, and home finishes each screen. The web test launches WebActivity with an address,
 * then calls the WebView's chrome client by hand to check that progress moves the bar, reaching
 * 100 hides it, and a received title becomes the screen title.
 */
package com.mivavan.randomvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

/** Settings from the menu of any ad screen, and the web screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsWebTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        NextDay.start();
    }

    /**
     * Idles first, so starts made from posted work are seen. Each call takes one intent out of the
     * shadow, so calls must come in step with the starts they check.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void menuOpensSettingsWithMailAndPrivacy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(main);
        // A RoboMenu lets the test read item visibility without a real action bar behind it.
        main.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.add).isVisible());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.add));
        Intent settingsIntent = nextStarted();
        assertEquals(SettingActivity.class.getName(), settingsIntent.getComponent().getClassName());

        // The captured intent is passed on, so SettingActivity is built with whatever extras Main
        // put into it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();
        ActionBar bar = settings.getSupportActionBar();
        // A nonzero masked value means the up arrow is shown, which is the home item selected
        // below to finish the screen.
        assertNotEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        settings.findViewById(R.id.email).performClick();
        // The email view wraps its intent in a chooser rather than starting a mail app directly.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        settings.findViewById(R.id.privacy).performClick();
        assertEquals(WebActivity.class.getName(), nextStarted().getComponent().getClassName());
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());

        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(main.isFinishing());
    }

    @Test
    public void webScreenLoadsTheAddressWithProgressAndTitle() {
        // The URL travels in the intent that launch starts. That intent is then used to build the
        // activity, and the WebView must have loaded the same address.
        WebActivity.launch(app, "http://localhost/privacy.html");
        Intent launched = nextStarted();
        AppCompatActivity web = Robolectric.buildActivity(WebActivity.class, launched).setup().get();
        WebView view = web.findViewById(R.id.webView);
        assertEquals("http://localhost/privacy.html", shadowOf(view).getLastLoadedUrl());

        ProgressBar progress = web.findViewById(R.id.progressbar);
        // No page really loads under Robolectric, so progress and title callbacks are sent
        // straight to the chrome client that the activity installed on the WebView.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(40, progress.getProgress());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        // At 100 the bar is hidden with GONE, not just left full.
        assertEquals(ProgressBar.GONE, progress.getVisibility());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Privacy");
        assertEquals("Privacy", web.getTitle().toString());

        web.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(web.isFinishing());
    }
}
