/*
 * Holds parsed ad items in lists keyed by each item's priority value, re-sorting a list through
 * AdSorter after every insert. loadAds replaces the whole set, dropping items with no placement id
 * and, while debug logging is off, items whose type needs a package check that failed, then
 * reports both check results. AdManager reads the pool back as one flat list through getAllAds.
 */
package android.core.support.ads;

import android.content.Context;
import android.core.support.ads.helper.AdEventReporter;
import android.core.support.ads.helper.AdLog;
import android.core.support.ads.helper.AdSettings;
import android.core.support.ads.helper.AdUtils;
import android.core.support.ads.queue.AdSorter;
import android.text.TextUtils;

import com.mivavan.randomvideo.StringDecoder;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdPool {

    private final Map<Integer, List<AdItem>> adsByType  = new ArrayMap<>();
    /**
     * Starts at 4, but the constructor overwrites it with AdSettings' max retries as they stand at
     * construction time.
     */
    public int                               poolSize   = 4;
    private Context                          context;

    public AdPool(Context context) {
        this.context = context;
        poolSize = AdSettings.getInstance().getMaxRetries();
    }

    public void addAd(AdItem adItem) {
        if (adItem == null) return;
        // Grouping uses the priority value as the map key, and getAdsByType looks up by that same
        // key.
        int level = adItem.getPriority();

        List<AdItem> list = adsByType.get(level);
        if (list == null) {
            list = new ArrayList<>();
            adsByType.put(level, list);
        }
        list.add(adItem);
        AdSorter.sortByPriority(list);
    }

    public void loadAds(List<AdItem> list) {
        if (list == null || list.isEmpty()) return;
        // A null or empty list returns before this clear, so the old pool survives a bad load.
        adsByType.clear();
        boolean hasAppOpenAds = AdUtils.hasKnownPackage(context);
        boolean hasAppNextVideoAds = AdUtils.hasSpecificPackage(context);
        for (AdItem adItem : list) {
            if (!TextUtils.isEmpty(adItem.getPlacementId())) {
                if (!AdLog.isEnabled()) { // 如果是调试版本，不做任何处理
                    // Type 3 is kept only if hasSpecificPackage was true and type 1 only if
                    // hasKnownPackage was true; all other types pass.
                    if (adItem.getType() == 3) {
                        if (!hasAppNextVideoAds) {
                            continue;
                        }
                    } else if (adItem.getType() == 1) {
                        if (!hasAppOpenAds) continue;
                    }
                }
                addAd(adItem);
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), "" + hasAppOpenAds);
        map.put(StringDecoder.decode(""), "" + hasAppNextVideoAds);
        map.put("" + hasAppOpenAds, android.core.support.analytics.ConfigManager.getInstance().getConfigValue(context));
        AdEventReporter.addCommonParamsAndSend(StringDecoder.decode(""), map);
    }

    public List<AdItem> getAllAds() {
        List<AdItem> adItemList = new ArrayList<>();
        for (List<AdItem> adItems : adsByType.values()) {
            adItemList.addAll(adItems);
        }
        return adItemList;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the live list for that key, or null when nothing was added under it; changing the
     * returned list changes the pool.
     */
    public List<AdItem> getAdsByType(int type) {
        return adsByType.get(type);
    }
}
