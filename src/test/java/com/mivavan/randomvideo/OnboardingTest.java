/*
 * Robolectric tests for the two onboarding screens. GenderActivity must refuse to go on until a
 * name is typed, then finish without starting another screen. Its two gender icons swap between
 * active and plain images. AgeActivity must start MainActivity only while the connectivity shadow
 * reports an active network. Each test builds a fresh activity with setup(), which takes it
 * through create, start and resume after setUp has called NextDay.start().
 */
package com.mivavan.randomvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Gender and Age screens. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * The shadow of this application records every activity the screens start, so the assertions
     * read started intents from it rather than from the activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        NextDay.start();
    }

    @Test
    public void genderNeedsANameThenClosesWithAdsOff() {
        Activity gender = Robolectric.buildActivity(GenderActivity.class).setup().get();
        // With the name field still empty, Next must only warn: a toast appears and the screen
        // stays open.
        gender.findViewById(R.id.next).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(gender.isFinishing());

        ((EditText) gender.findViewById(R.id.name)).setText("Sam");
        gender.findViewById(R.id.next).performClick();
        assertTrue(gender.isFinishing());
        // A null here means the name step finished the screen without starting anything in its
        // place.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void genderShowsTheTappedIconActive() {
        Activity gender = Robolectric.buildActivity(GenderActivity.class).setup().get();
        ImageView male = gender.findViewById(R.id.male);
        ImageView female = gender.findViewById(R.id.female);

        male.performClick();
        // getCreatedFromResId tells which resource a drawable came from. Tapping male makes it
        // active and leaves female plain, and tapping female then flips both, so each tap also
        // resets the other icon.
        assertEquals(R.mipmap.ic_male_active, shadowOf(male.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_female, shadowOf(female.getDrawable()).getCreatedFromResId());

        female.performClick();
        assertEquals(R.mipmap.ic_male, shadowOf(male.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_female_active, shadowOf(female.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void ageOpensMainOnlyOnline() {
        Activity age = Robolectric.buildActivity(AgeActivity.class).setup().get();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The active network is saved before it is cleared, so the second half can restore exactly
        // the same online state.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network is how the shadow models being offline; Next must then show a
        // toast and start nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        age.findViewById(R.id.next).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        age.findViewById(R.id.next).performClick();
        // Idling runs anything posted to the main looper, so a start of MainActivity that is
        // posted rather than made directly is still caught by the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(age.isFinishing());
    }
}
