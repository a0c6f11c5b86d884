/*
 * Wraps one loaded ad of any network type with its configuration item, load time, listener and
 * flags, and gives cache code one lifecycle for every network. setAd stores the ad and stamps the
 * time that isExpired later measures age from. showAd hands off to the subclass show and, only if
 * that succeeds, reports completion and impression events using the item's type, priority and
 * placement id. destroy passes cleanup to the subclass release. The preloading setter also counts
 * its calls and sets the limit flag once that count reaches the configured play count.
 */
package android.core.support.ads.cache;

import android.core.support.ads.AdItem;
import android.core.support.ads.helper.AdEventReporter;
import android.core.support.ads.helper.AdLog;
import android.core.support.ads.helper.AdSettings;

import com.mivavan.randomvideo.StringDecoder;

public abstract class AdHolder<T> {

    protected final AdItem adsContext;
    private boolean preloading;
    private boolean limitReached;
    protected T ad;
    protected long loadTime;
    private AdEventListener listener;
    /**
     * Counts setPreloading calls on this holder, not actual displays, and nothing here resets it.
     */
    private int showCount = 0;

    public AdHolder(AdItem adItem) {
        this.adsContext = adItem;
    }

    public void destroy() {
        release();
    }

    public long getLoadTime() {
        return loadTime;
    }

    protected abstract void release();

    public AdItem getAdsContext() {
        return adsContext;
    }

    public AdEventListener getListener() {
        return listener;
    }

    public boolean isLimitReached() {
        return limitReached;
    }

    /**
     * A holder whose ad is null always counts as expired, and subclasses add network-specific
     * checks on top of this age test.
     */
    public boolean isExpired() {
        // expires two hours after loading
        return ad == null || System.currentTimeMillis() - loadTime > 7200000L;
    }

    public boolean isPreloading() {
        return preloading;
    }

    public void setLimitReached(boolean limitReached) {
        this.limitReached = limitReached;
    }


    /**
     * Every call increments showCount, whether it sets or clears preloading. The check runs before
     * the increment, so with a play count of 2 the third call is the first to set limitReached.
     * Only setLimitReached clears it again.
     */
    public void setPreloading(boolean preloading) {
        this.preloading = preloading;
        if (showCount >= AdSettings.getInstance().getPlayCount()) {
            limitReached = true;
        }
        showCount++;
        AdLog.logInfoTagged(StringDecoder.decode(""),
                StringDecoder.decode("") + showCount + StringDecoder.decode("") + this.hashCode());
    }

    public void setAd(T ad) {
        this.ad = ad;
        // Passing null still resets the stamp, but isExpired then returns true because the ad is
        // null.
        this.loadTime = System.currentTimeMillis();
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public boolean showAd() {
        if (!show()) {
            return false;
        }
        // Completion is reported before impression, and neither is reported when show returns
        // false.
        AdEventReporter.reportAdComplete(AdLog.getStatusName(adsContext.getType()), AdLog.getLevelName(adsContext.getPriority()),
                adsContext.getPlacementId());
        AdEventReporter.reportAdImpression(AdLog.getStatusName(adsContext.getType()), AdLog.getLevelName(adsContext.getPriority()),
                adsContext.getPlacementId());
        return true;
    }


    protected abstract boolean show();
}
