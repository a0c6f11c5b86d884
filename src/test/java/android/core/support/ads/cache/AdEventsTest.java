/*
 * Tests how AdLoadManager reacts to a network's load, error and close events, and how
 * AdManager.reportAdCount turns stored records into a click percentage. Each test installs the
 * network apps and starts from a fresh pool. tearDown clears the SDK loadError hooks so a failure
 * forced in one test does not leak into the next.
 */
package android.core.support.ads.cache;

import static android.core.support.ads.Ads.loads;
import static android.core.support.ads.Ads.units;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.AdManager;
import android.core.support.ads.AdPool;
import android.core.support.ads.Ads;
import android.core.support.ads.helper.AdSettings;
import android.core.support.ads.helper.AdStatsDatabase;
import android.core.support.ads.helper.RecordDatabase;
import android.core.support.ads.manager.AdLoadManager;
import android.core.support.ads.manager.EmptyAdListener;
import android.core.support.ads.network.MoPubInterstitialHolder;
import android.core.support.ads.queue.AdLoadQueue;
import android.core.support.ads.queue.AdRequestFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.ArrayMap;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;
import com.google.android.gms.ads.LoadAdError;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** AdLoadManager's answers to the networks' events, and AdManager.reportAdCount. */
@RunWith(RobolectricTestRunner.class)
public class AdEventsTest {
    private final Application app = RuntimeEnvironment.getApplication();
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

    @Test
    public void loadedInterstitialIsCachedThenOnCloseDestroyedAndReplaced() {
        AdManager.getInstance().loadConfig("", units("e-mp", 5, 5, 1));
        Ads.idle();
        AdLoadQueue loader = AdManager.getInstance().getLoader();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null); // so that taking the ad does not start its refill
        // Takes the loaded priority-5 MoPub interstitial from the queue.
        AdHolder holder = loader.getAd(5);
        shadowOf(network).setActiveNetworkInfo(online);
        // Only the initial load has run, because the network was off when the ad was taken.
        assertEquals(1, loads("e-mp"));
        final AdHolder[] closed = new AdHolder[1];
        holder.setListener(new EmptyAdListener() {
            @Override
            public void onClosed(AdHolder h) {
                closed[0] = h;
            }
        });
        // The fake SDK shows and closes the interstitial while the looper idles. The close reaches
        // the listener, destroys the holder's ad and starts a refill, which is the second
        // ad_finish.
        assertTrue(holder.showAd());
        Ads.idle();
        assertEquals(holder, closed[0]);
        assertNull(holder.ad);
        assertEquals(2, loads("e-mp"));
        assertNotSame(holder, loader.getAd(5));
        // The first four events belong to the first ad; the refill then repeats ad_finish and
        // ad_show.
        assertEquals(List.of("ad_finish", "ad_show", "ad_complete", "ad_impression", "ad_finish", "ad_show"),
                Ads.events("e-mp").subList(0, 6));
    }

    @Test
    public void networkErrorsReachTheRulesThroughTheLoaders() {
        // Forces MoPub's no-fill and AdMob error code 1 for the loads that follow.
        MoPub.loadError = MoPubErrorCode.NO_FILL;
        com.google.android.gms.ads.MobileAds.loadError = new LoadAdError(1, "bad id", "ads");
        AdManager.getInstance().loadConfig("", units("e-nofill", 5, 5, 2, "e-fatal", 3, 5, 1));
        Ads.idle();
        assertEquals(1, pool.getAdsByType(5).size()); // AdMob's code 1 dropped its item
        assertEquals("e-nofill", pool.getAdsByType(5).get(0).getPlacementId());
        Ads.resetHooks();
        AdLoadQueue loader = AdManager.getInstance().getLoader();
        // 10999 ms after the error, one ms short of MoPub's cooldown.
        Ads.idleFor(10999);
        loader.loadFirstOf(5);
        assertEquals(1, loads("e-nofill")); // MoPub's no fill cools down for 11 s
        Ads.idleFor(1);
        loader.loadFirstOf(5);
        assertEquals(2, loads("e-nofill"));
        // The dropped AdMob item still reports its error, as an ad_detailed event.
        assertTrue(Ads.events("e-fatal").contains("ad_detailed"));
    }

    @Test
    public void appnextErrorAfterALoadIsReportedOnceAsAClose() throws ReflectiveOperationException {
        AdItem item = new AdItem();
        item.setPlacementId("e-an");
        item.setType(4);
        item.setPriority(2);
        final List<String> events = new ArrayList<>();
        final AdHolder[] loaded = new AdHolder[1];
        // Loads straight through AdRequestFactory with no pool; onShown receives the holder once
        // the load completes.
        AdRequestFactory.createRequest(app, item).load(new EmptyAdListener() {
            @Override
            public void onShown(AdHolder holder) {
                loaded[0] = holder;
            }

            @Override
            public void onError(AdHolder holder, String errorMessage, int errorCode) {
                events.add("error " + errorCode);
            }

            @Override
            public void onClosed(AdHolder holder) {
                events.add("closed");
            }
        });
        Ads.idle();
        Field onAdError = Interstitial.class.getDeclaredField("onAdError"); // the SDK's error callback
        onAdError.setAccessible(true);
        ((OnAdError) onAdError.get(loaded[0].ad)).adError("show failed");
        // An error after the load reaches the listener once as code -2, followed by a close.
        assertEquals(List.of("error -2", "closed"), events);
    }

    /** Per row: network type, error code, message, then the cooldown, or -1: the item is dropped, 0: neither. */
    @Test
    public void errorsSetTheCooldownOfTheNetworkAndCodeOrDropTheItem() {
        // The three delays are distinct, so each row shows which setting it uses: type 1 code 1000
        // takes pauseDelay, type 3 code 3 takes lastShownDelay, and type 2 code 3 takes
        // rewardTimeout.
        AdSettings.Settings settings = new AdSettings.Settings();
        settings.pauseDelay = 1000;
        settings.lastShownDelay = 2000;
        settings.rewardTimeout = 3000;
        AdSettings.getInstance().setSettings(settings);
        // Besides the settings-based rows there are fixed spans. For example, type 1 code 1002
        // waits 1980000 ms, type 5 is chosen by message (NO_FILL 11 s, connection errors 120 s),
        // and type 4 code -1 waits 10 s only without a message.
        Object[][] rows = {
                {1, 1000, "", 1000L}, {1, 1001, "", 30000L}, {1, 1002, "", 1980000L}, {1, 1203, "", -1L}, {1, 2001, "", 0L},
                {3, 3, "", 2000L}, {3, 2, "", 30000L}, {3, 0, "", 600000L}, {3, 1, "", -1L},
                {2, 3, "", 3000L}, {2, 2, "", 30000L}, {2, 0, "", 600000L}, {2, 1, "", -1L},
                {5, 1, "NO_FILL", 11000L}, {5, 1, "EMPTY_AD_RESPONSE", 30000L}, {5, 3, "UNSPECIFIED", 30000L},
                {5, 2, "NO_CONNECTION", 120000L}, {5, 2, "CONNECTION_ERROR", 120000L},
                {4, -1, "", 10000L}, {4, -1, "other", 0L}};
        // The manager reports to the pool, so an item dropped by the rules also leaves the pool.
        Map<AdItem, BaseAdLoader> pending = new ArrayMap<>();
        AdLoadManager manager = new AdLoadManager(pending);
        manager.setLoadListener(pool);
        for (int i = 0; i < rows.length; i++) {
            AdItem item = new AdItem();
            item.setPlacementId("e-cd" + i);
            item.setType((Integer) rows[i][0]);
            item.setPriority(1);
            pool.addAd(item);
            // A null loader is enough, since only the key's presence is checked.
            pending.put(item, null);
            long now = Ads.now(), cooldown = (Long) rows[i][3];
            // Every row uses a MoPub holder, so the rule is chosen by the item's type, not the
            // holder class.
            manager.onError(new MoPubInterstitialHolder(item), (String) rows[i][2], (Integer) rows[i][1]);
            String row = "row " + i;
            assertFalse(row, pending.containsKey(item));
            assertEquals(row, cooldown >= 0, pool.getAdsByType(1).contains(item));
            // The cooldown is stored under the placement id as an end time of now plus the span. A
            // zero or dropped row stores nothing.
            assertEquals(row, cooldown > 0 ? (Long) (now + cooldown) : null, manager.getCooldowns().get(item.getPlacementId()));
            if (cooldown > 0) {
                // One ms before the end the item still cools down; at the end it no longer does,
                // so the end time itself is free.
                Ads.idleFor(cooldown - 1);
                assertTrue(row, manager.isCoolingDown(item));
                Ads.idleFor(1);
                assertFalse(row, manager.isCoolingDown(item));
            }
        }
    }

    @Test
    public void onlyClosedInterstitialsAndRewardedVideosAreDestroyed() {
        AdLoadManager manager = new AdLoadManager(new ArrayMap<>());
        // Only priorities 5 and 6 lose their ad on close; every other priority keeps it.
        for (int priority = 1; priority <= 7; priority++) {
            AdItem item = new AdItem();
            item.setPlacementId("e-close" + priority);
            item.setPriority(priority);
            AdHolder holder = new MoPubInterstitialHolder(item);
            holder.setAd(new MoPubInterstitial(app, "e-close"));
            manager.onClosed(holder);
            assertEquals("priority " + priority, priority == 5 || priority == 6, holder.ad == null);
        }
    }

    @Test
    public void reportAdCountReportsClicksAsAPercentOfShows() {
        RecordDatabase db = RecordDatabase.getInstance(app);
        // Clearing the database keeps earlier tests' records out of the count; with no records the
        // percent is 0.
        db.clearRecords();
        assertEquals(0, AdStatsDatabase.getPercent(app));
        int[][] records = {{1, 2}, {0, 1}}; // clicks, shows
        for (int i = 0; i < records.length; i++) {
            RecordDatabase.Record record = new RecordDatabase.Record();
            record.key = "e-count" + i;
            record.state = records[i][0];
            record.count = records[i][1];
            db.insertRecord(record);
        }
        AdManager.getInstance().reportAdCount();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        // Clicks total 1 and shows total 3, and 100 * 1 / 3 in integer maths gives the 33 that the
        // last Analytics event carries.
        assertTrue(logs.get(logs.size() - 1).msg.contains("{=33,"));
    }
}
