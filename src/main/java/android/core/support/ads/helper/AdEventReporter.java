/*
 * Each ad event is built as a string map of parameters and passed through addCommonParamsAndSend,
 * which stamps the SDK tag and the app's uptime and logs the event through AnalyticsTracker with
 * AdManager's context. The single-purpose report methods differ only in event name.
 * reportAdDetailed adds an error code and message, and reportAdEvent sends only a level.
 */
package android.core.support.ads.helper;

import android.core.support.ads.AdManager;
import android.core.support.ads.AdSdkInitializer;
import android.core.support.analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/** Reports ad events to analytics, each with the common params. */
public class AdEventReporter {

    /**
     * Writes into the caller's map, so the map must be mutable and the caller sees the added keys.
     * Uptime is whole seconds since AdManager's startTime by integer division: 90500 ms elapsed
     * gives "90".
     */
    public static void addCommonParamsAndSend(String event, Map<String, String> params) {
        params.put("sdk", AdSdkInitializer.getSdkTag());
        params.put("uptime", String.valueOf((System.currentTimeMillis() - AdManager.getInstance().startTime) / 1000));
        AnalyticsTracker.getInstance().logEvent(AdManager.getInstance().context, event, params);
    }

    /**
     * The queue passes AdLog.getStatusName and getLevelName results as network and level, so these
     * parameters hold names rather than numeric codes.
     */
    private static void report(String event, String network, String level, String placementId) {
        Map<String, String> params = new HashMap<>();
        params.put("network", network);
        params.put("level", level);
        params.put("placement", placementId);
        addCommonParamsAndSend(event, params);
    }

    public static void reportAdFinish(String network, String level, String placementId) {
        report("ad_finish", network, level, placementId);
    }

    public static void reportAdClick(String network, String level, String placementId) {
        report("ad_click", network, level, placementId);
    }

    public static void reportAdShow(String network, String level, String placementId) {
        report("ad_show", network, level, placementId);
    }

    public static void reportAdComplete(String network, String level, String placementId) {
        report("ad_complete", network, level, placementId);
    }

    public static void reportAdImpression(String network, String level, String placementId) {
        report("ad_impression", network, level, placementId);
    }

    public static void reportAdDetailed(String network, String level, String placementId, String code, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("network", network);
        params.put("level", level);
        params.put("placement", placementId);
        params.put("code", code);
        params.put("message", message);
        addCommonParamsAndSend("ad_detailed", params);
    }

    public static void reportAdEvent(String level) {
        Map<String, String> params = new HashMap<>();
        params.put("level", level);
        addCommonParamsAndSend("ad_event", params);
    }
}
