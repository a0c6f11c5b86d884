/*
 * One Robolectric test of the app's start. Creating the APP application must already have set an
 * ad loader and started the KS service. The package's launch intent must resolve to
 * SplashActivity, and six simulated seconds later Splash must have finished after starting
 * GenderActivity and AgeActivity.
 */
package com.mivavan.randomvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.core.support.ads.AdManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command: APP starts the ad library and the daemon, the launcher
 * intent opens Splash, and Splash, after its interstitial, opens the onboarding (Gender over Age).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSplashThenOnboarding() {
        // Robolectric creates the application before the test body runs, so everything APP does on
        // creation has already happened here.
        APP app = (APP) RuntimeEnvironment.getApplication();
        assertNotNull(AdManager.getInstance().getLoader());
        assertEquals(KS.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Six simulated seconds give Splash time for its wait and for any interstitial callbacks
        // posted on the main looper to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertTrue(splash.isFinishing());
        // getNextStartedActivity takes the most recent start first. Gender coming out before Age
        // therefore means Age was started first and Gender sits on top of it.
        Intent top = shadowOf(app).getNextStartedActivity();
        assertEquals(GenderActivity.class.getName(), top.getComponent().getClassName());
        assertEquals(AgeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Activity showing = Robolectric.buildActivity(GenderActivity.class, top).setup().get();
        // Only prints the screen on top; nothing is asserted here.
        System.out.println("Showing: " + showing.getClass().getSimpleName() + " (over AgeActivity)");
    }
}
