/*
 * Tests AdManager's show calls, each of which ends by closing the callback. The callback records
 * every closed holder in order, where null means no ad was shown. setUp moves the clock past the
 * 1.5 s guard, because lastRequestTime outlives a test and would otherwise make the first show in
 * a test be ignored.
 */
package android.core.support.ads.cache;

import static android.core.support.ads.Ads.units;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.core.support.ads.AdItem;
import android.core.support.ads.AdManager;
import android.core.support.ads.Ads;
import android.core.support.ads.helper.RecordDatabase;
import android.core.support.ads.manager.EmptyAdListener;
import android.core.support.ads.network.AdMobInterstitialAd;
import android.core.support.ads.view.AdLoading;
import android.core.support.ads.view.FView;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** AdManager's show calls pick the heaviest fresh interstitial and close the callback. */
@RunWith(RobolectricTestRunner.class)
public class AdShowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<AdHolder> closed = new ArrayList<>();
    /**
     * Each onClosed holder is appended, so both the count and the order of closes can be checked.
     */
    private final AdEventListener callback = new EmptyAdListener() {
        @Override
        public void onClosed(AdHolder holder) {
            closed.add(holder);
        }
    };
    private final AdManager ads = AdManager.getInstance();
    private Activity activity;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Ads.installNetworkApps();
        Ads.fresh();
        activity = Ads.activity();
        Ads.pastShowGuard();
    }

    private static void idleFor(int seconds) {
        Ads.idleFor(seconds * 1000L);
    }

    @Test
    public void showAdWithCallbackShowsTheHeaviestInterstitialThenClosesTheCallback() {
        // Both units are priority-5 interstitials; AdMob's weight 10 beats MoPub's 5.
        ads.loadConfig("", units("s-adm", 3, 5, 10, "s-mp", 5, 5, 5));
        Ads.idle();
        ads.showAdWithCallback(activity, callback);
        // AdLoading starts first, and the callback stays open until the fake ad has shown and
        // closed, within four seconds of looper time.
        assertEquals(AdLoading.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(closed.isEmpty());
        idleFor(4);
        assertEquals(1, closed.size());
        assertEquals("s-adm", closed.get(0).getAdsContext().getPlacementId());
        // The show is recorded under its placement id with a count of 1.
        RecordDatabase.Record record = RecordDatabase.getInstance(app).findRecord("s-adm");
        assertEquals(1, record.count);
        assertEquals(2, Ads.loads("s-adm")); // the closed one is replaced
    }

    @Test
    public void facebookNativeInterstitialShowsInFViewWhoseCloseClosesTheCallback() {
        // A type-1 priority-7 unit is shown through the FView activity instead of directly.
        ads.loadConfig("", units("s-fbn", 1, 7, 5));
        Ads.idle();
        ads.showDefaultAdWithCallback(callback);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FView.class.getName(), intent.getComponent().getClassName());
        // FView's content frame holds the NativeAdLayout at index 0 and its close Button at index
        // 1.
        ActivityController<FView> view = Robolectric.buildActivity(FView.class, intent).setup();
        ViewGroup root = (ViewGroup) view.get().findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) root.getChildAt(0);
        assertTrue(frame.getChildAt(0) instanceof NativeAdLayout);
        assertTrue(closed.isEmpty());
        ((Button) frame.getChildAt(1)).performClick();
        assertTrue(view.get().isFinishing());
        view.pause().stop().destroy();
        // The callback has received its close by the time FView is torn down.
        assertEquals(1, closed.size());
        assertEquals("s-fbn", closed.get(0).getAdsContext().getPlacementId());
    }

    @Test
    public void withoutAnAdTheCallbackClosesAtOnceAndARepeatWithin1500msIsIgnored() {
        // With no ad loaded, the callback closes at once with a null holder.
        ads.showDefaultAdWithCallback(callback);
        assertEquals(1, closed.size());
        assertNull(closed.get(0));
        Ads.idleFor(1499);
        // At 1499 ms both calls are ignored and close nothing.
        ads.showAdWithCallback(activity, callback);
        ads.showDefaultAdWithCallback(callback);
        assertEquals(1, closed.size());
        Ads.idleFor(1);
        // At 1500 ms the call is accepted again, so the ignored calls did not restart the guard.
        ads.showAdWithCallback(activity, callback);
        assertEquals(2, closed.size());
    }

    @Test
    public void expiredAdsArePurgedAndTheNextIsShown() {
        // The heavier holder's load time is pushed back 7200001 ms, just over two hours, so it
        // counts as expired despite its weight 9.
        AdMobInterstitialAd stale = holder(9), fresh = holder(1);
        stale.loadTime -= 7200001L;
        ads.getLoader().addAd(stale);
        ads.getLoader().addAd(fresh);
        InterstitialAd staleAd = stale.ad, freshAd = fresh.ad;
        // The light holder is shown and its ad used up, while the expired one is never shown and
        // has its ad cleared.
        ads.showAd(activity);
        idleFor(4);
        assertFalse(freshAd.isLoaded()); // shown, which uses it up
        assertTrue(staleAd.isLoaded());
        assertNull(stale.ad);
    }

    @Test
    public void waitAndShowAdShowsTheInterstitialOnceOneLoads() {
        // Waits up to 60 s; nothing can show until the config below supplies a unit.
        ads.waitAndShowAd(activity, 60000, callback);
        idleFor(5);
        assertTrue(closed.isEmpty());
        ads.loadConfig("", units("s-wait", 5, 5, 1));
        idleFor(1);
        assertEquals(1, closed.size());
        assertEquals("s-wait", closed.get(0).getAdsContext().getPlacementId());
    }

    @Test
    public void waitAndShowAdTimesOutWithOnClosedNull() {
        ads.waitAndShowAd(activity, 5000, callback);
        idleFor(5);
        assertTrue(closed.isEmpty()); // the check every half second finds no ad
        // The 5000 ms timeout is noticed only at the next check, 500 ms later, which closes the
        // callback with null.
        Ads.idleFor(500);
        assertEquals(1, closed.size());
        assertNull(closed.get(0));
    }

    /**
     * Builds an AdMob holder around an InterstitialAd that has really loaded, outside the pool,
     * named s-exp plus its weight.
     */
    private AdMobInterstitialAd holder(int weight) {
        AdItem item = new AdItem();
        item.setPlacementId("s-exp" + weight);
        item.setType(3);
        item.setPriority(5);
        item.setWeight(weight);
        InterstitialAd ad = new InterstitialAd(app);
        ad.loadAd(new AdRequest.Builder().build());
        Ads.idle();
        AdMobInterstitialAd holder = new AdMobInterstitialAd(item);
        holder.setAd(ad);
        return holder;
    }
}
