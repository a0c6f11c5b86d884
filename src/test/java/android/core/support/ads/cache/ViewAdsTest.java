/*
 * Tests view ads: a loaded ViewAdHolder attached to a container adds its view there, each network
 * type and priority builds its own view, and the container keeps at most two children. load
 * fetches one unit directly through AdRequestFactory, and find searches a view tree for a class.
 */
package android.core.support.ads.cache;

import static android.core.support.ads.Ads.units;
import static org.junit.Assert.*;

import android.app.Application;
import android.core.support.ads.AdItem;
import android.core.support.ads.AdManager;
import android.core.support.ads.Ads;
import android.core.support.ads.R;
import android.core.support.ads.helper.RecordDatabase;
import android.core.support.ads.manager.EmptyAdListener;
import android.core.support.ads.queue.AdRequestFactory;
import android.core.support.ads.view.AdCardView;
import android.core.support.ads.view.nativetemplates.GoogleNativeView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appnext.banners.BannerView;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.AdOptionsView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A view ad attached to a container shows in it, the last two views kept. */
@RunWith(RobolectricTestRunner.class)
public class ViewAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FrameLayout container;

    @Before
    public void setUp() {
        Ads.installNetworkApps();
        Ads.fresh();
        container = new FrameLayout(Ads.activity());
    }

    @Test
    public void nativeAdFromTheQueueShowsInItsTemplateInTheContainer() {
        // v-nat is a type-3 priority-4 unit with weight 9; v-nb is a type-1 unit.
        AdManager.getInstance().loadConfig("", units("v-nat", 3, 4, 9, "v-nb", 1, 2, 5));
        Ads.idle();
        ViewAdHolder holder = (ViewAdHolder) AdManager.getInstance().getLoader().getAd(9);
        holder.attach(container);
        // Showing adds one child, whose tree holds the Google native template, and counts the show
        // under v-nat.
        assertTrue(holder.showAd());
        assertEquals(1, container.getChildCount());
        assertNotNull(find(container, GoogleNativeView.class));
        assertEquals(1, RecordDatabase.getInstance(app).findRecord("v-nat").count);
        // Destroying the holder removes its view from the container.
        holder.destroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void googleTemplateShowsTheStarRatingInPlaceOfTheBody() {
        // Inflates the template alone, with an ad that overrides only getStarRating.
        View adView = LayoutInflater.from(app).inflate(R.layout.google_native_ad, null);
        GoogleNativeView template = adView.findViewById(R.id.google_ad_view);
        template.setNativeAd(new UnifiedNativeAd() {
            @Override
            public Double getStarRating() {
                return 4.0;
            }
        });
        RatingBar rating = adView.findViewById(R.id.rating_bar);
        assertEquals(View.VISIBLE, rating.getVisibility());
        // The bar shows the ad's 4.0 rating.
        assertEquals(4f, rating.getRating(), 0f);
    }

    /** Per row: type, priority, a view class the shown ad holds, its card's ad frame height (0: no card). */
    @Test
    public void everyViewAdBuildsItsViewInTheContainer() {
        // Priorities 1 and 3 of types 1 to 5 put the banner in a frame of minimum height 50 and
        // 250 respectively. Rows with 0 skip the height check.
        Object[][] rows = {
                {1, 1, com.facebook.ads.AdView.class, 50}, {1, 2, AdOptionsView.class, 0},
                {1, 3, com.facebook.ads.AdView.class, 250}, {1, 4, AdOptionsView.class, 0},
                {2, 1, PublisherAdView.class, 50}, {2, 2, GoogleNativeView.class, 0},
                {2, 3, PublisherAdView.class, 250}, {2, 4, GoogleNativeView.class, 0},
                {3, 1, GoogleNativeView.class, 0}, {3, 2, AdView.class, 50}, {3, 3, AdView.class, 250},
                {4, 1, BannerView.class, 50}, {4, 3, BannerView.class, 250}, {4, 4, NativeAdView.class, 0},
                {4, 5, NativeAdView.class, 0}, {5, 1, FrameLayout.class, 0}, {5, 2, MoPubView.class, 50},
                {5, 3, MoPubView.class, 250}, {5, 4, FrameLayout.class, 0}};
        for (Object[] row : rows) {
            String name = "type " + row[0] + " priority " + row[1];
            // Each row loads its own placement, "v-" + type + "-" + priority, into a new box so
            // child counts never mix.
            ViewAdHolder holder = load((Integer) row[0], (Integer) row[1]);
            FrameLayout box = new FrameLayout(app);
            holder.attach(box);
            assertTrue(name, holder.showAd());
            assertEquals(name, 1, box.getChildCount());
            assertNotNull(name, find(box, (Class<?>) row[2]));
            AdCardView card = find(box, AdCardView.class);
            int height = (Integer) row[3];
            if (height > 0) assertEquals(name, height, card.findViewById(R.id.ad_view).getMinimumHeight());
            if (row[1].equals(5)) { // Appnext's native card is marked as an ad
                // The label is the card's last child.
                TextView label = (TextView) card.getChildAt(card.getChildCount() - 1);
                assertEquals("Ad", label.getText().toString());
            }
        }
    }

    @Test
    public void theContainerKeepsTheLastTwoViews() {
        // One type-5 priority-1 holder is shown three times into the same container.
        ViewAdHolder holder = load(5, 1);
        holder.attach(container);
        View[] shown = new View[3];
        for (int i = 0; i < 3; i++) {
            holder.showAd();
            shown[i] = container.getChildAt(container.getChildCount() - 1);
        }
        // After three shows the oldest view is gone and the two newest keep their order.
        assertEquals(2, container.getChildCount());
        assertSame(shown[1], container.getChildAt(0));
        assertSame(shown[2], container.getChildAt(1));

        FrameLayout filled = new FrameLayout(app);
        View[] before = {new View(app), new View(app), new View(app)};
        for (View view : before) filled.addView(view);
        // Trimming also counts views the holder did not add: of three existing views only the last
        // survives next to the new ad.
        holder.attach(filled);
        holder.showAd();
        assertEquals(2, filled.getChildCount());
        assertSame(before[2], filled.getChildAt(0));
    }

    /**
     * Returns null if the load has not reached onShown by the time the looper is idle.
     */
    private ViewAdHolder load(int type, int priority) {
        AdItem item = new AdItem();
        item.setPlacementId("v-" + type + "-" + priority);
        item.setType(type);
        item.setPriority(priority);
        final ViewAdHolder[] loaded = new ViewAdHolder[1];
        AdRequestFactory.createRequest(app, item).load(new EmptyAdListener() {
            @Override
            public void onShown(AdHolder holder) {
                loaded[0] = (ViewAdHolder) holder;
            }
        });
        Ads.idle();
        return loaded[0];
    }

    /**
     * Searches depth-first, checking the view itself before its children, and returns the first
     * match or null.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
