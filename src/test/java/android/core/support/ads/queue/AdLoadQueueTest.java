/*
 * Exercises the ad load queue: each test loads a config through AdManager, takes the queue built
 * from it, calls loadFirstOf for a priority and counts the loads recorded per placement id. setUp
 * gives each test the network apps and a fresh pool, and tearDown resets the Ads helper's hooks
 * afterwards. Loaders' answers arrive only once Ads.idle runs, and an answer may itself start the
 * next load, so checks made before idling see only the requests started synchronously. The last
 * test calls AdRequestFactory directly for every type and priority.
 */
package android.core.support.ads.queue;

import static android.core.support.ads.Ads.loads;
import static android.core.support.ads.Ads.units;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.AdManager;
import android.core.support.ads.AdPool;
import android.core.support.ads.AdSdkInitializer;
import android.core.support.ads.Ads;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.helper.RecordDatabase;
import android.net.ConnectivityManager;

import com.appnext.base.Appnext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** AdLoadQueue starts a load unless a rule skips it, and AdRequestFactory picks the loader. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadQueueTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can shrink its poolSize and make the pool count as full.
     */
    private AdPool pool;

    @Before
    public void setUp() {
        Ads.installNetworkApps();
        pool = Ads.fresh();
    }

    @After
    public void tearDown() {
        Ads.resetHooks();
    }

    /**
     * Feeds a settings JSON object and a units list to the AdManager singleton and returns the
     * queue it builds from them.
     */
    private AdLoadQueue config(String object, String units) {
        AdManager.getInstance().loadConfig(object, units);
        return AdManager.getInstance().getLoader();
    }

    @Test
    public void loadStartsTheLoaderWhichReportsToThePool() {
        // Each unit in units is a placement id, its network type, its priority and one more
        // number; type 4 at priority 1 maps to AppnextBanner in the factory table below.
        AdLoadQueue loader = config("", units("q-job", 4, 1, 5));
        loader.loadFirstOf(1);
        assertEquals(1, loads("q-job"));
        Ads.idle();
        // After idle the answer has reached the pool, and getAd(1) hands out that ad for priority
        // 1.
        assertEquals("q-job", loader.getAd(1).getAdsContext().getPlacementId());
    }

    @Test
    public void nothingLoadsBeforeTheSdksStartOrOffline() throws Exception {
        AdLoadQueue loader = config("", units("q-start", 4, 1, 5));
        // The initializer singleton's started flag is cleared by reflection so the queue sees SDKs
        // that have not started; INSTANCE is static, hence get(null).
        Field instance = AdSdkInitializer.class.getDeclaredField("INSTANCE");
        Field started = AdSdkInitializer.class.getDeclaredField("started");
        instance.setAccessible(true);
        started.setAccessible(true);
        started.set(instance.get(null), false);
        loader.loadFirstOf(1);
        assertEquals(0, loads("q-start"));
        AdSdkInitializer.start(Ads.activity());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline, so nothing loads even after idle.
        shadowOf(cm).setActiveNetworkInfo(null);
        loader.loadFirstOf(1);
        Ads.idle();
        assertEquals(0, loads("q-start"));
    }

    @Test
    public void fullPoolStopsLoadsOfThatPriority() {
        // With poolSize 1, a single pending request or a single cached ad fills the pool.
        pool.poolSize = 1;
        AdLoadQueue loader = config("", units("q-full-a", 4, 1, 5, "q-full-b", 4, 1, 1));
        loader.loadFirstOf(1);
        loader.loadFirstOf(1); // a is pending: one request fills the pool
        Ads.idle();
        loader.loadFirstOf(1); // a is cached: one ad fills the pool
        Ads.idle();
        // b, of the same priority, never loads: a full pool stops the whole priority instead of
        // skipping to the next item.
        assertEquals(1, loads("q-full-a"));
        assertEquals(0, loads("q-full-b"));
    }

    @Test
    public void pendingRequestSkipsToTheNextItem() {
        AdLoadQueue loader = config("", units("q-pend-a", 4, 1, 5, "q-pend-b", 4, 1, 1));
        loader.loadFirstOf(1);
        // Nothing has idled, so a is still pending; the second call skips it and starts b.
        loader.loadFirstOf(1);
        assertEquals(1, loads("q-pend-a"));
        assertEquals(1, loads("q-pend-b"));
    }

    @Test
    public void cachedAdSkipsToTheNextItem() {
        AdLoadQueue loader = config("", units("q-cache-a", 4, 1, 5, "q-cache-b", 4, 1, 1));
        loader.loadFirstOf(1);
        Ads.idle(); // a's answer asks for the next of its priority
        assertEquals(1, loads("q-cache-a"));
        assertEquals(1, loads("q-cache-b"));
        // Successive getAd calls return a's ad first, then b's.
        assertEquals("q-cache-a", loader.getAd(1).getAdsContext().getPlacementId());
        assertEquals("q-cache-b", loader.getAd(1).getAdsContext().getPlacementId());
    }

    @Test
    public void coolingDownItemSkipsToTheNextItem() {
        // Setting the stubbed SDK's loadError makes a's type-4 load fail; b is type 5, so the
        // error does not reach it.
        Appnext.loadError = "";
        AdLoadQueue loader = config("", units("q-cool-a", 4, 1, 5, "q-cool-b", 5, 1, 1));
        loader.loadFirstOf(1);
        Ads.idle(); // a fails and cools down; b loads, whose answer asks for the first again
        assertEquals(1, loads("q-cool-a"));
        assertEquals(1, loads("q-cool-b"));
        // a is still cooling down, so this call skips it and its count stays at 1.
        loader.loadFirstOf(1);
        assertEquals(1, loads("q-cool-a"));
    }

    /** Per row: network type, priority, the day's clicks, loads, shows, stamp offset, whether it loads. */
    @Test
    public void dailyCapsOfFacebookInterstitialsAndAdMobSkipToTheNextItem() {
        // Rows 0-4 use type 1 and rows 5-9 type 3, both at priority 5, and rows 10-14 use type 3
        // at priority 1. At priority 5, a record with 2 clicks, 20 loads, 10 shows or a stamp 60 s
        // ahead blocks a, while 1 click does not; at priority 1 the blocking values are 3 clicks
        // and 50 loads or shows, and 2 clicks still load.
        long[][] rows = {
                {1, 5, 2, 0, 0, 0, 0}, {1, 5, 1, 0, 0, 0, 1}, {1, 5, 0, 20, 0, 0, 0}, {1, 5, 0, 0, 10, 0, 0},
                {1, 5, 0, 0, 0, 60000, 0}, {3, 5, 2, 0, 0, 0, 0}, {3, 5, 1, 0, 0, 0, 1}, {3, 5, 0, 20, 0, 0, 0},
                {3, 5, 0, 0, 10, 0, 0}, {3, 5, 0, 0, 0, 60000, 0}, {3, 1, 3, 0, 0, 0, 0}, {3, 1, 2, 0, 0, 0, 1},
                {3, 1, 0, 50, 0, 0, 0}, {3, 1, 0, 0, 50, 0, 0}, {3, 1, 0, 0, 0, 60000, 0}};
        RecordDatabase db = RecordDatabase.getInstance(app);
        for (int i = 0; i < rows.length; i++) {
            long[] r = rows[i];
            String a = "q-cap-a" + i, b = "q-cap-b" + i;
            RecordDatabase.Record record = new RecordDatabase.Record();
            record.key = a;
            record.state = (int) r[2];
            record.type = (int) r[3];
            record.count = (int) r[4];
            // A zero offset leaves the stamp at 0; otherwise the stamp lies 60 s ahead of the
            // clock.
            record.timestamp = r[5] == 0 ? 0 : Ads.now() + r[5];
            db.insertRecord(record);
            // A new pool each row keeps earlier rows' ads out of this row's pool.
            AdSdkInitializer.initialize(new AdPool(app));
            // b is type 4 at the same priority, so it takes the load whenever a is capped.
            config("", units(a, r[0], r[1], 5, b, 4, r[1], 1)).loadFirstOf((int) r[1]);
            assertEquals("row " + i, r[6], loads(a));
            assertEquals("row " + i, 1 - r[6], loads(b));
            // A load adds one to a's stored loads count, which the record keeps in its type field:
            // row 1 goes from 0 to 1, while row 2 stays at 20.
            assertEquals("row " + i, r[3] + r[6], db.findRecord(a).type);
        }
    }

    @Test
    public void firstLoadOfTheDayWaitsForFacebookAndAdMobInterstitials() {
        // With minDelay set, the priority-5 items of types 1 and 3, which are interstitial loaders
        // in the factory table, wait, so the type-4 item loads at once.
        AdLoadQueue loader = config("{\"minDelay\":60000,\"connectTimeout\":60000}",
                units("q-day-fb", 1, 5, 9, "q-day-adm", 3, 5, 5, "q-day-apx", 4, 5, 1));
        loader.loadFirstOf(5);
        assertEquals(0, loads("q-day-fb"));
        assertEquals(0, loads("q-day-adm"));
        assertEquals(1, loads("q-day-apx"));
        // A type-3 priority-1 item, a banner loader, loads at once under a config without
        // minDelay.
        config("{\"connectTimeout\":60000}", units("q-day-banner", 3, 1, 1)).loadFirstOf(1);
        assertEquals(1, loads("q-day-banner"));
    }

    @Test
    public void factoryMapsEveryTypeAndPriorityToItsLoader() {
        String[] byType = { // per type, the loaders of priorities 1 to 7 ("-": none)
                "FacebookBanner FacebookNativeBanner FacebookRectangleBanner FacebookNativeAdLoader FacebookInterstitial - FacebookNative",
                "PublisherBannerLoader AdMobUnifiedNative AdMobMediumRectangle AdMobUnifiedNativeAlt AdMobInterstitial - -",
                "AdMobNativeLoader AdMobBannerLoader AdMobMediumRectangleLoader AdMobNativeAdLoader AdMobInterstitialLoader - -",
                "AppnextBanner AppnextInterstitial AppnextMediumRectangleBanner AppnextNativeStatic AppnextNative - -",
                "MoPubNativeViewLoader MoPubBannerLoader MoPubMediumRectangleLoader MoPubNativeLoader MoPubInterstitialLoader MoPubRewardedVideoLoader -",
                "- - - - - - -"};
        // Types run 1 to 6; type 6's row is all dashes, so the factory returns null for every
        // priority there.
        for (int type = 1; type <= byType.length; type++) {
            String[] expected = byType[type - 1].split(" ");
            for (int priority = 1; priority <= 7; priority++) {
                BaseAdLoader loader = AdRequestFactory.createRequest(app, item("f", type, priority));
                assertEquals(type + "x" + priority, expected[priority - 1], loader == null ? "-" : loader.getClass().getSimpleName());
                if (loader != null) assertEquals(priority, loader.getAdsContext().getPriority());
            }
        }
        // An empty placement id, type 0 or priority 0 each yield no loader.
        assertNull(AdRequestFactory.createRequest(app, item("", 4, 1)));
        assertNull(AdRequestFactory.createRequest(app, item("f", 0, 1)));
        assertNull(AdRequestFactory.createRequest(app, item("f", 4, 0)));
    }

    private static AdItem item(String placementId, int type, int priority) {
        AdItem item = new AdItem();
        item.setPlacementId(placementId);
        item.setType(type);
        item.setPriority(priority);
        return item;
    }
}
