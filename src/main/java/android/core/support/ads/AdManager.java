/*
 * Singleton that drives ad loading and display. init must run first to set the context, the AdPool
 * and a fresh AdLoadQueue; loadConfig then parses ad items and settings, stores them in the pool
 * and queues one load request per item on the handler. The show methods ask the queue for a ready
 * AdHolder of a type code, attach the caller's listener and show it, or report a close with null
 * when none is ready. Both show paths share lastRequestTime, so a call on either is dropped within
 * 1500 ms of an accepted call on the other.
 */
package android.core.support.ads;

import android.app.Activity;
import android.content.Context;
import android.core.support.ads.cache.AdHolder;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.helper.ActivityTracker;
import android.core.support.ads.helper.AdEventReporter;
import android.core.support.ads.helper.AdLog;
import android.core.support.ads.helper.AdParser;
import android.core.support.ads.helper.AdSettings;
import android.core.support.ads.helper.AdStatsDatabase;
import android.core.support.ads.helper.AdUtils;
import android.core.support.ads.helper.RecordDatabase;
import android.core.support.ads.queue.AdLoadQueue;
import android.core.support.ads.queue.AdRequestFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mivavan.randomvideo.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private ActivityTracker tracker = new ActivityTracker();
    private AdPool config;
    public Context context;
    public AdLoadQueue loader;
    public long startTime = System.currentTimeMillis();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Held weakly so a finished activity can still be garbage-collected while this singleton lives
     * for the whole process.
     */
    private WeakReference<Activity> activityRef;
    private long lastRequestTime;
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class, so
     * every posted load and poll runs on that thread; it throws if that thread has no looper.
     */
    private final Handler handler = new Handler();

    /**
     * AdRequestFactory builds the request matching the item, and the shared queue decides when it
     * actually loads.
     */
    private void loadAdItem(AdItem item) {
        BaseAdLoader adRequest = AdRequestFactory.createRequest(context, item);
        loader.load(adRequest);
    }

    private AdManager() {
    }

    private void showAdOfType(Activity activity, int type, AdEventListener callback) {
        //不处理短时间内的多次广告请求
        if (System.currentTimeMillis() - lastRequestTime < 1500) {
            return;
        }
        lastRequestTime = System.currentTimeMillis();

        if (activity != null) {
            ActivityTracker.updateCurrentActivity();
            // The rewarded-video manager is told about the activity only when the held one is gone
            // or differs, so repeated shows from one activity skip the update.
            if (activityRef == null || activityRef.get() == null) {
                activityRef = new WeakReference<Activity>(activity);
                MoPubRewardedVideoManager.updateActivity(activity);
            } else {
                Activity oldActivity = activityRef.get();
                if (oldActivity != activity) {
                    activityRef = new WeakReference<Activity>(activity);
                    MoPubRewardedVideoManager.updateActivity(activity);
                }
            }
        }

        // getAd returns null when nothing of this type is ready.
        AdHolder ad = loader.getAd(type);
        if (ad != null) {
            if (callback != null) {
                ad.setListener(callback);
            }
            ad.showAd();
        } else {
            if (callback != null) {
                // Reporting a close with null lets callers continue their flow even when no ad was
                // shown.
                callback.onClosed(null);
            }
        }
    }

    /**
     * Reads a percentage from AdStatsDatabase and sends it as a string together with the
     * reporter's common parameters.
     */
    public void reportAdCount() {
        int percent = AdStatsDatabase.getPercent(context);

        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), "" + percent);
        AdEventReporter.addCommonParamsAndSend(StringDecoder.decode(""), map);
    }

    public ActivityTracker getTracker() {
        return tracker;
    }

    public AdLoadQueue getLoader() {
        return loader;
    }

    /**
     * Must run before loadAllAds, notifyAdEvent or any show method, which use context, config and
     * loader and find them null until here; each call replaces the queue with a new one.
     */
    public void init(AdPool config) {
        this.context = config.getContext();
        this.config = config;
        this.loader = new AdLoadQueue();
        loader.setConfig(config);
    }

    public void loadAllAds() {
        if (context == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        // Posting defers the loop to the handler thread, so getAllAds sees the pool as it stands
        // when the runnable runs, not when it was posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<AdItem> allAds = config.getAllAds();
                for (AdItem adItem : allAds) {
                    loadAdItem(adItem);
                }
            }
        });
    }

    /**
     * Does nothing before init; otherwise asks the queue, on the handler thread, to load the first
     * item registered for this event code.
     */
    public void notifyAdEvent(final int event) {
        if (loader != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loader.loadFirstOf(event);
                }
            });
        }
    }

    /**
     * Ads come from the object text only while AdLog is disabled; otherwise, or when that gives
     * nothing, the array text is parsed, with errors printed and swallowed. Only a non-empty list
     * replaces the pool and starts loading, so an empty result keeps the previous ads. Settings
     * fall back to a new default Settings when the object text is empty.
     */
    public void loadConfig(String jsonObject, String jsonArray) {
        AdSettings.Settings settings = null;
        List<AdItem> ads = null;
        if (!TextUtils.isEmpty(jsonObject)) {
            if (!AdLog.isEnabled()) {
                ads = AdParser.parseAdListFromObject(jsonObject);
            }
            settings = AdParser.parseSettings(jsonObject);
            AdConfigStore.getInstance().load(jsonObject);
        }
        if (ads == null || ads.isEmpty()) {
            try {
                ads = AdParser.parseAdList(jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ads != null && !ads.isEmpty()) {
            config.loadAds(ads);
            loadAllAds();
        }
        if (settings == null) {
            settings = new AdSettings.Settings();
        }
        AdSettings.getInstance().setSettings(settings);
    }


    public void showAd(Activity activity) {
        showAdWithCallback(activity, null);
    }

    public void showAdWithCallback(Activity activity, AdEventListener callback) {
        showAdOfType(activity, 11, callback);
    }

    public void showDefaultAd() {
        showDefaultAdWithCallback(null);
    }

    /**
     * Same flow as showAdOfType for type 10 but without tracking an activity; afterwards it always
     * queues loadFirstOf(5), whether or not an ad was shown.
     */
    public void showDefaultAdWithCallback(AdEventListener callback) {
        //不处理短时间内的多次广告请求
        if (System.currentTimeMillis() - lastRequestTime < 1500) {
            return;
        }
        lastRequestTime = System.currentTimeMillis();

        AdHolder ad = loader.getAd(10);
        if (ad != null) {
            if (callback != null) {
                ad.setListener(callback);
            }
            ad.showAd();
        } else {
            if (callback != null) {
                callback.onClosed(null);
            }
        }
        loader.loadFirstOf(5);
    }

    /**
     * Starts the SDKs and loading, then polls for a type 10 ad: the first check comes after 4000
     * ms, then every 500 ms while none is ready, until the timeout counted from this call. With
     * timeout 6000, checks from 4000 to 6000 keep polling and the one at 6500 calls
     * onClosed(null); a timeout under 4000 gives a single check.
     */
    public void waitAndShowAd(Activity activity, int timeout, AdEventListener callback) {

        ActivityTracker.updateCurrentActivity();
        AdSdkInitializer.start(activity);
        AdManager.getInstance().loadAllAds();

        final long startedAt = System.currentTimeMillis();
        handler.postDelayed(new Runnable() {
            AdHolder laggyAvoidanceInterstitialAdHolder = null;

            @Override
            public void run() {
                laggyAvoidanceInterstitialAdHolder = loader.getAd(10);
                if (laggyAvoidanceInterstitialAdHolder == null && (System.currentTimeMillis() - startedAt) > timeout) {
                    if (callback != null)
                        callback.onClosed(null);
                } else {
                    if (laggyAvoidanceInterstitialAdHolder == null) {
                        // Each empty poll also nudges the queue to load, so the wait is not just
                        // passive.
                        loader.loadFirstOf(5);
                        handler.postDelayed(this, 500);
                    } else {
                        if (callback != null)
                            laggyAvoidanceInterstitialAdHolder.setListener(callback);
                        laggyAvoidanceInterstitialAdHolder.showAd();
                    }
                }
            }
        }, 4000);
        RecordDatabase db = RecordDatabase.getInstance(context);
        // Records are cleared whenever AdUtils.isSameDayOfMonth returns false for this context.
        if (!AdUtils.isSameDayOfMonth(context)) {
            db.clearRecords();
        }
    }
}
