/*
 * Drives Slot, an AdLayoutView subclass, through window visibility, layout position, detachment
 * and settings, and reads what it plans from the message queue of its ad handler. pending lists
 * the queued codes from MSG_REFRESH to MSG_TRY_REUSE, so each assertion names the next step the
 * view scheduled. showWindow tells the window it shows or hides, and Ads.idleFor advances time so
 * scheduled messages run in order.
 */
package android.core.support.ads.view;

import static android.core.support.ads.view.AdLayoutView.AdLayoutHandler.*;
import static org.junit.Assert.*;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.AdManager;
import android.core.support.ads.Ads;
import android.core.support.ads.R;
import android.core.support.ads.cache.AdHolder;
import android.core.support.ads.helper.AdSettings;
import android.core.support.ads.network.AppnextNativeAd;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** An AdLayoutView subclass tracks its visibility and schedules its checks, refreshes and retries. */
@RunWith(RobolectricTestRunner.class)
public class AdLayoutViewTest {
    /**
     * Notes the clock time of each shouldRequestAd call and answers with wantsAd, so a test
     * decides when the view requests an ad and can measure the gaps between checks.
     */
    static class Slot extends AdLayoutView {
        boolean wantsAd;
        final List<Long> asked = new ArrayList<>();

        Slot(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean shouldRequestAd() {
            asked.add(Ads.now());
            return wantsAd;
        }
    }

    private Activity activity;
    private Slot slot;

    @Before
    public void setUp() {
        Ads.fresh();
        activity = Ads.activity();
        slot = new Slot(activity, null);
    }

    private static List<Integer> pending(Handler handler) {
        List<Integer> what = new ArrayList<>();
        // Probes each code in the range, which must stay contiguous for every code to be seen.
        for (int w = MSG_REFRESH; w <= MSG_TRY_REUSE; w++) if (handler.hasMessages(w)) what.add(w);
        return what;
    }

    /**
     * Builds a priority-1 AppnextNativeAd holder with a native ad attached, so a slot given it
     * holds an ad.
     */
    private AdHolder ad(String id, int type, int weight) {
        AdItem item = new AdItem();
        item.setPlacementId(id);
        item.setType(type);
        item.setPriority(1);
        item.setWeight(weight);
        AdHolder holder = new AppnextNativeAd(item);
        holder.setAd(new com.appnext.nativeads.NativeAd(activity, id));
        return holder;
    }

    /** Robolectric leaves an activity's window hidden; Android tells a window that it shows or hides so. */
    private void showWindow(boolean visible) {
        // Both are hidden framework methods, so they are reached by reflection.
        Object root = ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility", ClassParameter.from(boolean.class, visible));
        Ads.idle();
    }

    @Test
    public void shownSlotAsksForAnAdThenRequestsOrRetriesOnSchedule() {
        activity.setContentView(slot);
        showWindow(true);
        Handler handler = slot.getAdHandler();
        // Showing the window queues MSG_ADD_AD first.
        assertEquals(List.of(MSG_ADD_AD), pending(handler));
        Ads.idleFor(500);
        assertEquals(List.of(MSG_TRY_AD), pending(handler)); // no ad and none wanted: check again
        Ads.idleFor(500);
        slot.wantsAd = true;
        Ads.idleFor(500);
        // With wantsAd true the next check requests an ad, leaving MSG_RELEASE_AD queued.
        assertEquals(List.of(MSG_RELEASE_AD), pending(handler));
        Ads.idleFor(10000);
        List<Long> at = slot.asked;
        // The first three checks come 500 ms apart, and the third is the one that gets true; the
        // fourth follows after the refresh delay, which lands between 8 and 10 s.
        assertEquals(4, at.size());
        assertEquals(500, at.get(1) - at.get(0));
        assertEquals(500, at.get(2) - at.get(1));
        long refresh = at.get(3) - at.get(2); // the refresh delay plus up to 2 s
        assertTrue(refresh + "", refresh >= 8000 && refresh < 10000);
    }

    @Test
    public void hiddenWindowSchedulesNothing() {
        activity.setContentView(slot);
        showWindow(true);
        // Hiding the window drops what showing it queued.
        showWindow(false);
        Handler handler = slot.getAdHandler();
        assertEquals(List.of(), pending(handler));
        // A check sent by hand schedules nothing further while the window is hidden.
        handler.sendEmptyMessage(MSG_TRY_CHECK);
        Ads.idle();
        assertEquals(List.of(), pending(handler));
    }

    @Test
    public void heldAdIsRefreshedWhenInViewAndRetriedWhenNot() {
        Slot outOfView = new Slot(activity, null);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // Zero height in a vertical column keeps this slot out of view while the other slot fills
        // the column.
        column.addView(outOfView, new LinearLayout.LayoutParams(MATCH_PARENT, 0));
        column.addView(slot, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        activity.setContentView(column);
        outOfView.adView = ad("l-out", 4, 1);
        slot.adView = ad("l-in", 4, 1);
        showWindow(true);
        // A slot that already holds an ad queues MSG_TRY_REUSE on show instead of MSG_ADD_AD.
        assertEquals(List.of(MSG_TRY_REUSE), pending(slot.getAdHandler()));
        // Waiting just past refreshDelay lets the reuse step run, and it branches on visibility:
        // the visible slot queues MSG_TRY_REFRESH, the hidden one MSG_REFRESH.
        Ads.idleFor(slot.refreshDelay + 10);
        assertTrue(slot.isAdVisible());
        assertEquals(List.of(MSG_TRY_REFRESH), pending(slot.getAdHandler()));
        assertFalse(outOfView.isAdVisible());
        assertEquals(List.of(MSG_REFRESH), pending(outOfView.getAdHandler()));
    }

    @Test
    public void detachingDestroysTheAdAndDropsTheSchedule() {
        activity.setContentView(slot);
        Ads.idle();
        AdHolder held = ad("l-detach", 4, 1);
        slot.adView = held;
        Handler handler = slot.getAdHandler();
        ((ViewGroup) slot.getParent()).removeView(slot);
        // Removing the view empties the queue, clears adView and expires the held ad.
        assertEquals(List.of(), pending(handler));
        assertNull(slot.adView);
        assertTrue(held.isExpired());
    }

    @Test
    public void offlineAtInflateChecksEveryFiveMinutes() {
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        // Called directly while offline: the check delay becomes 300000 ms, the minimum height
        // becomes 80, and a reuse check is queued.
        slot.onFinishInflate();
        assertEquals(300000, slot.checkDelay);
        assertEquals(80, slot.getMinimumHeight());
        assertEquals(List.of(MSG_TRY_REUSE), pending(slot.getAdHandler()));
    }

    @Test
    public void mutedSettingsLetTheSlotExcludeAnAdSource() {
        AdSettings.Settings settings = new AdSettings.Settings();
        settings.muted = true;
        settings.cacheExpiry = 1234;
        // Settings must be in place before a slot is built: the slot reads cacheExpiry into
        // refreshDelay, and muted lets it honour exclude_adsource.
        AdSettings.getInstance().setSettings(settings);
        // The value 4 names network type 4, so the excluding slot passes over the weight-9 type-4
        // holder and gets the type-5 one, while the plain slot gets the type-4 holder.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.exclude_adsource, "4").build();
        Slot excluding = new Slot(activity, attrs);
        AdHolder appnext = ad("l-apx", 4, 9), mopub = ad("l-mp", 5, 1);
        AdManager.getInstance().getLoader().addAd(appnext);
        AdManager.getInstance().getLoader().addAd(mopub);
        assertSame(mopub, excluding.getAd(1));
        assertEquals(1234, excluding.refreshDelay);
        assertSame(appnext, slot.getAd(1));
    }
}
