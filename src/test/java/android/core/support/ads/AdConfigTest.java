/*
 * Tests AdManager.loadConfig, which takes a settings JSON object and a JSON array of ad units.
 * Each test starts from Ads.fresh(), so earlier tests' items are gone, and tearDown switches AdLog
 * back off because the debug behaviour it enables outlives a test.
 */
package android.core.support.ads;

import static android.core.support.ads.Ads.units;
import static org.junit.Assert.assertEquals;

import android.core.support.ads.helper.AdLog;
import android.core.support.ads.helper.AdSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** AdManager.loadConfig fills the pool, the settings and the app flags. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    private AdPool pool;

    @Before
    public void setUp() {
        pool = Ads.fresh();
    }

    @After
    public void tearDown() {
        AdLog.setEnabled(false);
    }

    /**
     * Collects the placement ids of the pool's items at one priority, in pool order, and gives an
     * empty list when the pool has none.
     */
    private List<String> ids(int priority) {
        List<String> ids = new ArrayList<>();
        List<AdItem> items = pool.getAdsByType(priority);
        if (items != null) for (AdItem item : items) ids.add(item.getPlacementId());
        return ids;
    }

    @Test
    public void configFillsPoolSettingsAndFlagsAndLoadsAll() {
        Ads.installNetworkApps();
        AdManager.getInstance().loadConfig("{\"maxRetries\":2,\"pauseDelay\":5,\"muted\":true,\"UAMb\":{\"vip\":7}}",
                units("c-adm", 3, 4, 10, "c-fb", 1, 4, 30, "c-apx", 4, 4, 20, "c-mp", 5, 1, 5, "c-none", 4, 2, 9, "", 4, 3, 9));
        // The three priority-4 units come back by descending weight: c-fb 30, c-apx 20, c-adm 10.
        assertEquals(List.of("c-fb", "c-apx", "c-adm"), ids(4));
        assertEquals(List.of("c-mp"), ids(1));
        // The only priority-3 unit has no placement id, so it never enters the pool.
        assertEquals(List.of(), ids(3));
        assertEquals(2, AdSettings.getInstance().getMaxRetries());
        assertEquals(5, AdSettings.getInstance().getPauseDelay());
        assertEquals(true, AdSettings.getInstance().isMuted());
        // Entries of the UAMb object land in AdConfigStore.
        assertEquals(7, AdConfigStore.getInstance().getInt("vip", 0));
        Ads.idle();
        // After idling, every unit with a placement id has started exactly one load, c-none at
        // priority 2 included.
        for (String id : new String[]{"c-adm", "c-fb", "c-apx", "c-mp", "c-none"}) assertEquals(id, 1, Ads.loads(id));
    }

    @Test
    public void releaseDropsFacebookAndAdMobWithoutTheirAppsDebugKeepsAll() {
        String all = units("r-fb", 1, 1, 4, "r-adm", 3, 1, 3, "r-dfp", 2, 1, 2, "r-mp", 5, 1, 1);
        // Neither the Facebook app nor Google Play is installed yet, so release mode drops r-fb
        // (type 1) and r-adm (type 3).
        AdManager.getInstance().loadConfig("", all);
        assertEquals(List.of("r-dfp", "r-mp"), ids(1));
        Ads.install("com.android.vending");
        AdManager.getInstance().loadConfig("", all);
        // With Google Play installed, the type-3 item is kept.
        assertEquals(List.of("r-adm", "r-dfp", "r-mp"), ids(1));

        AdLog.setEnabled(true);
        // In debug mode all raw units are kept and the object's "ads" list is ignored, so r-obj
        // does not appear.
        AdManager.getInstance().loadConfig("{\"ads\":" + units("r-obj", 4, 1, 9) + "}", all);
        assertEquals(List.of("r-fb", "r-adm", "r-dfp", "r-mp"), ids(1));
    }

    @Test
    public void releaseTakesTheFetchedObjectsAdsOverTheRawUnits() {
        // Release mode is the opposite: the settings object's "ads" list wins over the raw units.
        AdManager.getInstance().loadConfig("{\"ads\":" + units("o-obj", 4, 1, 9) + "}", units("o-raw", 4, 1, 9));
        assertEquals(List.of("o-obj"), ids(1));
    }

    @Test
    public void badJsonIsLoggedNotThrown() {
        AdManager.getInstance().loadConfig("{\"maxRetries\":2,\"UAMb\":{\"vip\":7}}", units("b-ok", 4, 1, 1));
        // Neither argument parses; the call logs instead of throwing, and the pool keeps b-ok.
        AdManager.getInstance().loadConfig("{not json", "[not json");
        assertEquals(List.of("b-ok"), ids(1));
        // maxRetries falls back to 4 instead of keeping the 2 set before.
        assertEquals(4, AdSettings.getInstance().getMaxRetries());
        AdManager.getInstance().loadConfig("{\"maxRetries\":\"many\"}", "");
        // A non-numeric maxRetries also leaves 4.
        assertEquals(4, AdSettings.getInstance().getMaxRetries());
    }
}
