/*
 * Acts as the shared event sink for ad loaders. Each loader reports errors, loads, clicks, shows
 * and closes here; the handler updates shared state and then forwards the event to the holder's
 * own listener. Holders reported through onShown are kept in per-priority lists, re-sorted by
 * AdSorter after every insert, and callers query these lists through getAdsForPriority, containsAd
 * and removeAd. A failure either sets a per-placement cooldown deadline, which isCoolingDown
 * checks and clears once it has passed, or removes the item from the AdPool. Because of those
 * removals, setLoadListener must be called before an error with a removal code arrives.
 */
package android.core.support.ads.manager;

import android.core.support.ads.AdItem;
import android.core.support.ads.AdManager;
import android.core.support.ads.AdPool;
import android.core.support.ads.cache.AdHolder;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.helper.AdEventReporter;
import android.core.support.ads.helper.AdLog;
import android.core.support.ads.helper.AdSettings;
import android.core.support.ads.queue.AdSorter;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.NativeErrorCode;
import com.mivavan.randomvideo.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdLoadManager implements AdEventListener {
    /**
     * Holders that reached onShown, keyed by AdItem priority. Each list stays sorted because
     * cacheAd re-sorts it after every insert. The map is created on first use by getAdsByPriority.
     */
    private Map<Integer, List<AdHolder>> adsByPriority;
    private AdPool loadListener;
    /**
     * Loader per item, supplied by the caller. An entry is dropped through removeConfig once its
     * ad is shown or fails, and that method is the only synchronized access to this map.
     */
    private Map<AdItem, BaseAdLoader> configs;
    /**
     * Absolute wall-clock deadline in milliseconds per placement id. It is written by
     * applyCooldown and read and expired by isCoolingDown.
     */
    private Map<String, Long> cooldowns;

    public AdLoadManager(Map<AdItem, BaseAdLoader> configs) {
        this.configs = configs;
    }

    /**
     * Appends the holder to its priority's live list and re-sorts the whole list, so ordering
     * holds after each insert. A null holder is ignored.
     */
    private void cacheAd(AdHolder holder) {
        if (holder == null) {
            return;
        }
        List<AdHolder> array = getAdsForPriority(holder.getAdsContext().getPriority());
        array.add(holder);
        AdSorter.sortResponses(array);
    }

    // Maps network error codes/messages per ad type to a retry delay, or drops the item for good.
    private void applyCooldown(AdHolder holder, Map<String, Long> cooldowns, AdPool loadListener, String errorMessage, int errorCode) {
        // Each deadline is now plus a delay. For example, code 1001 on a type-1 item at time T
        // blocks that placement until T+30000. Types 1, 2 and 3 match on the integer code, while
        // types 5 and 4 match on the message text. Any combination that matches no branch sets no
        // cooldown and keeps the item. A later failure overwrites the earlier deadline rather than
        // extending it.
        AdItem item = holder.getAdsContext();
        if (item.getType() == 1) {
            if (errorCode == 1000) {
                cooldowns.put(item.getPlacementId(), System.currentTimeMillis() + AdSettings.getInstance().getPauseDelay());
            } else if (errorCode == 1001) {
                cooldowns.put(item.getPlacementId(), System.currentTimeMillis() + 30000L);
            } else if (errorCode == 1002) {
                cooldowns.put(item.getPlacementId(), System.currentTimeMillis() + 1980000L);
            } else if (errorCode == 1203) {
                // A removal code takes the item out of the pool's list for its priority instead of
                // delaying it, so it is not tried again. This dereferences loadListener.
                loadListener.getAdsByType(item.getPriority()).remove(item);
            }
        } else if (item.getType() == 3) {
            if (errorCode == 3) {
                cooldowns.put(item.getPlacementId(), System.currentTimeMillis() + AdSettings.getInstance().getLastShownDelay());
            } else if (errorCode == 2) {
                cooldowns.put(item.getPlacementId(), System.currentTimeMillis() + 30000L);
            } else if (errorCode == 0) {
                cooldowns.put(item.getPlacementId(), System.currentTimeMillis() + 600000L);
            } else if (errorCode == 1) {
                loadListener.getAdsByType(item.getPriority()).remove(item);
            }
        } else if (item.getType() == 2) {
            if (errorCode == 3) {
                cooldowns.put(item.getPlacementId(), System.currentTimeMillis() + AdSettings.getInstance().getRewardTimeout());
            } else if (errorCode == 2) {
                cooldowns.put(item.getPlacementId(), System.currentTimeMillis() + 30000L);
            } else if (errorCode == 0) {
                cooldowns.put(item.getPlacementId(), System.currentTimeMillis() + 600000L);
            } else if (errorCode == 1) {
                loadListener.getAdsByType(item.getPriority()).remove(item);
            }
        } else if (item.getType() == 5) {
            // TextUtils.equals treats two nulls as equal, but a null message never matches a
            // non-null enum name, so a null message sets no cooldown here.
            if (TextUtils.equals(errorMessage, MoPubErrorCode.NO_FILL.toString())) {
                cooldowns.put(item.getPlacementId(), System.currentTimeMillis() + 11000L);
            } else if (TextUtils.equals(errorMessage, NativeErrorCode.EMPTY_AD_RESPONSE.toString())) {
                cooldowns.put(item.getPlacementId(), System.currentTimeMillis() + 30000L);
            } else if (TextUtils.equals(errorMessage, MoPubErrorCode.UNSPECIFIED.toString())) {
                cooldowns.put(item.getPlacementId(), System.currentTimeMillis() + 30000L);
            } else if (TextUtils.equals(errorMessage, MoPubErrorCode.NO_CONNECTION.toString())
                    || TextUtils.equals(errorMessage, NativeErrorCode.CONNECTION_ERROR.toString())) {
                cooldowns.put(item.getPlacementId(), System.currentTimeMillis() + 120000L);
            }
        } else if (item.getType() == 4) {
            if (TextUtils.equals(errorMessage, StringDecoder.decode(""))) {
                cooldowns.put(item.getPlacementId(), System.currentTimeMillis() + 10000L);
            } else if (TextUtils.equals(errorMessage, StringDecoder.decode(""))) {
                cooldowns.put(item.getPlacementId(), System.currentTimeMillis() + 60000L);
            } else if (TextUtils.equals(errorMessage, StringDecoder.decode(""))) {
                cooldowns.put(item.getPlacementId(), System.currentTimeMillis() + 60000L);
            }
        }
    }

    /**
     * Synchronized on this manager, so concurrent removals from different loader callbacks do not
     * interleave on the map.
     */
    private synchronized void removeConfig(AdHolder holder) {
        configs.remove(holder.getAdsContext());
    }

    @Override
    public void onError(AdHolder holder, String errorMessage, int errorCode) {
        // The steps run in this order: cooldown, drop the config, forward, report, log, and
        // destroy last. The forwarded listener and the report therefore still see a live holder,
        // and the error code is sent as its decimal string.
        applyCooldown(holder, getCooldowns(), loadListener, errorMessage, errorCode);
        removeConfig(holder);
        AdEventListener listener = holder.getListener();
        if (listener != null) {
            listener.onError(holder, errorMessage, errorCode);
        }
        AdEventReporter.reportAdDetailed(AdLog.getStatusName(holder.getAdsContext().getType()),
                AdLog.getLevelName(holder.getAdsContext().getPriority()),
                holder.getAdsContext().getPlacementId(), errorCode + "", errorMessage);
        AdLog.logDebugTag(StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMessage
                + StringDecoder.decode("") + holder.getAdsContext().toString());
        holder.destroy();
    }

    @Override
    public void onLoaded(AdHolder holder) {
        // Loaders call onLoaded when the ad opens, records an impression or starts playing, not
        // when its content arrives. The preloading flag is set before the event is forwarded.
        holder.setPreloading(true);
        AdEventListener listener = holder.getListener();
        if (listener != null) {
            listener.onLoaded(holder);
        }
        AdLog.logInfo(StringDecoder.decode("") + holder.getAdsContext().toString());
    }

    @Override
    public void onClicked(AdHolder holder) {
        // The limit-reached flag is set before forwarding, so the holder's listener already sees
        // it.
        holder.setLimitReached(true);
        AdEventListener listener = holder.getListener();
        if (listener != null) {
            listener.onClicked(holder);
        }
        AdEventReporter.reportAdClick(AdLog.getStatusName(holder.getAdsContext().getType()),
                AdLog.getLevelName(holder.getAdsContext().getPriority()),
                holder.getAdsContext().getPlacementId());
    }

    @Override
    public void onShown(AdHolder holder) {
        // Loaders call onShown when content has arrived, so this is where the holder enters the
        // cache. Caching happens before the listener runs, so the listener can already find the
        // holder. The final log prints the list size that includes it.
        cacheAd(holder);
        AdEventListener listener = holder.getListener();
        if (listener != null) {
            listener.onShown(holder);
        }
        removeConfig(holder);
        AdEventReporter.reportAdShow(AdLog.getStatusName(holder.getAdsContext().getType()),
                AdLog.getLevelName(holder.getAdsContext().getPriority()),
                holder.getAdsContext().getPlacementId());
        AdLog.logInfo(StringDecoder.decode("") + holder.getAdsContext().toString());
        AdLog.logInfo(StringDecoder.decode("") + AdLog.getLevelName(holder.getAdsContext().getPriority())
                + StringDecoder.decode("") + getAdsForPriority(holder.getAdsContext().getPriority()).size());
    }

    @Override
    public void onClosed(AdHolder holder) {
        AdEventListener listener = holder.getListener();
        if (listener != null) {
            listener.onClosed(holder);
        }
        AdLog.logInfo(StringDecoder.decode("") + holder.getAdsContext().toString());
        // Only priorities 5 and 6 are destroyed on close and notify AdManager. Holders at other
        // priorities stay cached until removeAd is called.
        if (holder.getAdsContext().getPriority() == 5
                || holder.getAdsContext().getPriority() == 6) {
            holder.destroy();
            AdManager.getInstance().notifyAdEvent(holder.getAdsContext().getPriority());
        }
    }

    /**
     * Lazily creates an ArrayMap, which is not thread-safe; callers share this single instance.
     */
    public Map<Integer, List<AdHolder>> getAdsByPriority() {
        if (adsByPriority == null) {
            adsByPriority = new ArrayMap<>();
        }
        return adsByPriority;
    }

    /**
     * Lazily creates the cooldown map, so a read before any failure returns an empty map rather
     * than null.
     */
    public Map<String, Long> getCooldowns() {
        if (cooldowns == null) {
            cooldowns = new ArrayMap<>();
        }
        return cooldowns;
    }

    /**
     * An unseen priority gets a new empty list that is stored right away, so even a lookup adds a
     * map entry. Callers receive the live list, and any change they make alters the cache.
     */
    public List<AdHolder> getAdsForPriority(int priority) {
        List<AdHolder> ads = getAdsByPriority().get(priority);
        if (ads == null) {
            ads = new ArrayList<>();
            getAdsByPriority().put(priority, ads);
        }
        return ads;
    }

    /**
     * Does a linear scan using AdItem equality, but only in the item's own priority list, so the
     * same item cached under another priority is not found.
     */
    public boolean containsAd(AdItem item) {
        List<AdHolder> ads = getAdsForPriority(item.getPriority());
        for (AdHolder ad : ads) {
            if (ad.getAdsContext().equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true while the current time is before the deadline. For example, a deadline of
     * T+30000 checked at T+10000 logs 20000 ms left. Once the deadline has passed, the entry is
     * removed and the method returns false. A placement with no entry also returns false.
     */
    public boolean isCoolingDown(AdItem item) {
        String placementId = item.getPlacementId();
        if (getCooldowns().containsKey(placementId)) {
            Long cd = getCooldowns().get(placementId);
            if (System.currentTimeMillis() - cd < 0) {
                AdLog.logWarning(StringDecoder.decode("") + (cd - System.currentTimeMillis()) + "  " + item.toString());
                return true;
            } else {
                getCooldowns().remove(placementId);
                AdLog.logWarning(StringDecoder.decode("") + item.toString());
            }
        }
        return false;
    }

    /**
     * Looks in the list for the holder's current priority and removes by equals. It does nothing
     * if the holder is absent.
     */
    public void removeAd(AdHolder holder) {
        getAdsForPriority(holder.getAdsContext().getPriority()).remove(holder);
    }

    /**
     * This pool is what applyCooldown removes items from, so it must be set before errors with
     * removal codes arrive.
     */
    public void setLoadListener(AdPool loadListener) {
        this.loadListener = loadListener;
    }
}
