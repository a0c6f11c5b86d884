/*
 * Decides whether each ad request may start and hands out ready ads. load runs a chain of gates:
 * SDK started, network, placement, pending request, pool and in-flight limits, cooldown, and
 * per-network daily caps kept in RecordDatabase. When a gate rejects an item, load usually falls
 * through to the next item of the same priority via loadNext. Started loaders are kept in
 * responseCache, which the inner AdLoadManager also receives; that manager holds loaded ads by
 * priority, and the overrides here refill after a load and fall back after an error. setConfig
 * must run before any load because every path reads config.
 */
package android.core.support.ads.queue;

import android.core.support.ads.AdItem;
import android.core.support.ads.AdPool;
import android.core.support.ads.AdSdkInitializer;
import android.core.support.ads.cache.AdHolder;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.helper.AdEventReporter;
import android.core.support.ads.helper.AdLog;
import android.core.support.ads.helper.AdParser;
import android.core.support.ads.helper.AdSettings;
import android.core.support.ads.helper.RecordDatabase;
import android.core.support.ads.manager.AdLoadManager;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.mopub.common.MoPub;
import com.mivavan.randomvideo.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AdLoadQueue
{
    private static final String TAG = StringDecoder.decode("");
	/**
	 * In-flight loaders keyed by item. load reads this map for the two-minute duplicate rule and
	 * the per-priority in-flight limit, and the manager receives the same map.
	 */
	private final ArrayMap<AdItem, BaseAdLoader> responseCache = new ArrayMap<>();
    /**
     * Receives every loader callback. Besides the manager's own handling, an error moves on to the
     * next item of that priority, and a successful load (onShown) starts the priority's first item
     * again, topping up until poolSize stops it.
     */
    private final AdLoadManager pool = new AdLoadManager(responseCache)
    {
        @Override
        public void onError(AdHolder h, String msg, int code)
        {
            super.onError(h, msg, code);

            AdLoadQueue.this.loadNext(h.getAdsContext());
        }

        @Override
        public void onShown(AdHolder h)
        {
			super.onShown(h);

            AdLoadQueue.this.loadFirstOf(h.getAdsContext().getPriority());
        }
    };

    /**
     * Supplies the ad lists per priority, the context and poolSize; it is null until setConfig
     * runs.
     */
    private AdPool config;

    /**
     * Walks the config list in order: for [A, B, C], a rejected B loads C, and a rejected C ends
     * the chain. An item not in the list gives indexOf -1, so the first item is loaded. Each load
     * can itself call loadNext, so one call can try every later item.
     */
    private void loadNext(AdItem item)
    {
        List<AdItem> list = this.config.getAdsByType(item.getPriority());

        if (list == null || list.isEmpty())
        {
            return;
        }

        int index = list.indexOf(item);

        index++;

        if (index < list.size())
        {
	        AdLog.logInfoTagged(TAG, StringDecoder.decode("") + index + "  " + item.toString());
			
            load(AdRequestFactory.createRequest(this.config.getContext(), list.get(index)));
        }
    }

    /**
     * Copies the ready ads of one or more priorities into a new list and, for any priority with
     * none, starts a load of that priority's first item. Composite types gather several
     * priorities: 8 takes 1 and 2, 9 takes 4, 3, 1 and 2, 10 takes 5 and 7, and 11 takes 5, 7 and
     * 6. Any other type is used as a single priority.
     */
    private synchronized List<AdHolder> collectAds(int type)
    {
        List<AdHolder> list = new ArrayList<>();
		
        switch (type)
        {
			case 8:
				List<AdHolder> fbResponse = this.pool.getAdsForPriority(1);
	
				if (fbResponse != null && !fbResponse.isEmpty())
				{
					list.addAll(fbResponse);
				}
				else
				{
					loadFirstOf(1);
				}

				List<AdHolder> gBannerResponse = this.pool.getAdsForPriority(2);

				if (gBannerResponse != null && !gBannerResponse.isEmpty())
				{
					list.addAll(gBannerResponse);
				}
				else
				{
					loadFirstOf(2);
				}
				
				break;
            case 9:
                List<AdHolder> admobResponse = this.pool.getAdsForPriority(4);

                if (admobResponse != null && !admobResponse.isEmpty())
                {
                    list.addAll(admobResponse);
                }
                else
                {
                    loadFirstOf(4);
                }

                List<AdHolder> dfpResponse = this.pool.getAdsForPriority(3);

                if (dfpResponse != null && !dfpResponse.isEmpty())
                {
                    list.addAll(dfpResponse);
                }
                else
                {
                    loadFirstOf(3);
                }

                List<AdHolder> fbnResponse = this.pool.getAdsForPriority(1);

                if (fbnResponse != null && !fbnResponse.isEmpty())
                {
                    list.addAll(fbnResponse);
                }
                else
                {
                    loadFirstOf(1);
                }

                List<AdHolder> gnResponse = this.pool.getAdsForPriority(2);

                if (gnResponse != null && !gnResponse.isEmpty())
                {
                    list.addAll(gnResponse);
                }
                else
                {
                    loadFirstOf(2);
                }

                break;
            case 10:
                List<AdHolder> anResponse = this.pool.getAdsForPriority(5);

                if (anResponse != null && !anResponse.isEmpty())
                {
                    list.addAll(anResponse);
                }
                else
                {
                    loadFirstOf(5);
                }

                List<AdHolder> an2Response = this.pool.getAdsForPriority(7);

                if (an2Response != null && !an2Response.isEmpty())
                {
                    list.addAll(an2Response);
                }
                else
                {
                    loadFirstOf(7);
                }

                break;
			case 11:
				List<AdHolder> t5Response = this.pool.getAdsForPriority(5);

				if (t5Response != null && !t5Response.isEmpty())
				{
					list.addAll(t5Response);
				}
				else
				{
					loadFirstOf(5);
				}

				List<AdHolder> t7Response = this.pool.getAdsForPriority(7);

				if (t7Response != null && !t7Response.isEmpty())
				{
					list.addAll(t7Response);
				}
				else
				{
					loadFirstOf(7);
				}
				
				List<AdHolder> t6Response = this.pool.getAdsForPriority(6);

				if (t6Response != null && !t6Response.isEmpty())
				{
					list.addAll(t6Response);
				}
				else
				{
					loadFirstOf(6);
				}
				
				break;
            default:
                List<AdHolder> responses = this.pool.getAdsForPriority(type);

                if (responses != null && !responses.isEmpty())
                {
                    list.addAll(responses);
                }
                else
                {
                    loadFirstOf(type);
                }

                break;
        }
        return list;
    }

    /**
     * Counts in-flight loaders whose item has the given priority; type here is a priority, not a
     * network type.
     */
    private List<AdItem> filterByType(Set<AdItem> keys, int type)
    {
        ArrayList<AdItem> filteredList = new ArrayList<>();

        for (AdItem key : keys)
        {
            if (type == key.getPriority())
            {
                filteredList.add(key);
            }
        }
		
        return filteredList;
    }

    /**
     * Uses the same priority groups as collectAds, so expired ads are purged from exactly the
     * lists that collectAds reads next.
     */
    private void purgeExpiredFor(int type)
    {
        switch (type)
        {
			case 8:
				removeExpired(1);
				removeExpired(2);
				break;
            case 9:
                removeExpired(4);
                removeExpired(3);
                removeExpired(1);
                removeExpired(2);
                break;
            case 10:
                removeExpired(5);
                removeExpired(7);
                break;
			case 11:
				removeExpired(5);
				removeExpired(7);
				removeExpired(6);
				break;
            default:
                removeExpired(type);
                break;
        }
    }

    /**
     * Expired ads are gathered first and removed after the loop, so the list is not changed while
     * it is being iterated; each removed ad is destroyed.
     */
    private void removeExpired(int priority)
    {
        ArrayList<AdHolder> expired = new ArrayList<>();

        for (AdHolder ad : this.pool.getAdsForPriority(priority))
        {
            if (ad.isExpired())
            {
                expired.add(ad);
            }
        }

        if (!expired.isEmpty())
        {
            for (AdHolder item : expired)
            {
                this.pool.removeAd(item);
                item.destroy();
            }
        }
    }

    /**
     * Adds straight into the manager's list for the ad's priority and re-sorts it; an ad whose
     * priority has no list is dropped.
     */
    public synchronized void addAd(AdHolder ad)
    {
        List<AdHolder> list = this.pool.getAdsForPriority(ad.getAdsContext().getPriority());

        if (list == null)
        {
            return;
        }

        list.add(ad);
        AdSorter.sortResponses(list);
    }

    /**
     * Starts a loader only when every gate passes. A rejected item usually moves on to the next
     * item of its priority. However, SDK not started, no network, a full pool, a full in-flight
     * count and an unready MoPub rewarded ad all return with no fallback.
     */
    public synchronized void load(BaseAdLoader loader)
    {
        if (!AdSdkInitializer.isStarted())
        {
            AdLog.logWarningTagged(TAG, StringDecoder.decode(""));
            return;
        }

        if (!AdParser.isNetworkAvailable(this.config.getContext()))
        {
            AdLog.logWarningTagged(TAG, StringDecoder.decode(""));
            return;
        }

        if (loader == null)
        {
            return;
        }

        AdItem item = loader.getAdsContext();

        if (item == null)
        {
            return;
        }

        // An item with no placement cannot be requested, so the next item is tried.
        if (TextUtils.isEmpty(item.getPlacementId()))
        {
            AdLog.logWarningTagged(TAG, StringDecoder.decode("") + item.toString());
            loadNext(item);
            return;
        }

        if (this.responseCache.containsKey(item))
        {
            BaseAdLoader pending = this.responseCache.get(item);

            // a pending request younger than two minutes blocks a new one
            if (System.currentTimeMillis() < pending.getCreatedAt() + (60L * 1000 * 2))
            {
                AdLog.logWarningTagged(TAG, StringDecoder.decode("") + item.toString());
                loadNext(item);
                return;
            }

            // A pending loader two minutes old or more is discarded and replaced: for a loader
            // created at t, a call at t+90 s is turned away and a call at t+130 s goes on.
            this.responseCache.remove(item);
            AdLog.logWarningTagged(TAG, StringDecoder.decode("") + item.toString());
        }

        // Both limits share config.poolSize: with poolSize 2, two stored ads or two in-flight
        // loaders of the priority stop the load without trying another item.
        List<AdHolder> storedAds = this.pool.getAdsForPriority(item.getPriority());
        int maxAmount = this.config.poolSize;

        if (storedAds != null && storedAds.size() >= maxAmount)
        {
            AdLog.logWarningTagged(TAG, StringDecoder.decode("") + AdLog.getLevelName(item.getPriority()) + StringDecoder.decode("") + this.config.poolSize);
            return;
        }
        else if (filterByType(this.responseCache.keySet(), item.getPriority()).size() >= this.config.poolSize)
        {
            AdLog.logWarningTagged(TAG, StringDecoder.decode("") + AdLog.getLevelName(item.getPriority()) + StringDecoder.decode("") + this.config.poolSize);
            return;
        }
        else if (this.pool.containsAd(item))
        {
            // An item whose ad is already held, or one the manager reports as cooling down, yields
            // to the next item of the priority.
            AdLog.logWarningTagged(TAG, StringDecoder.decode("") + item.toString());
            loadNext(item);
            return;
        }
        else if (this.pool.isCoolingDown(item))
        {
            loadNext(item);
            return;
        }
        else if (item.getType() == 1 && item.getPriority() == 5)
        {
			// Branch for Facebook (network type 1) interstitials (priority 5). Following
			// AdSettings' notes, the record's type counts the day's loads, count its shows and
			// state its clicks, and timestamp gates the next load.
			RecordDatabase db = RecordDatabase.getInstance(this.config.getContext());
			RecordDatabase.Record r = db.findRecord(item.getPlacementId());
			
			if (r == null)
			{
				r = new RecordDatabase.Record();

				r.key = item.getPlacementId();
				r.type = 0;
				r.count = 0;
				// With minDelay 0 the first load is allowed at once; otherwise the new record
				// holds now+minDelay and this call is skipped. With minDelay 30000 and
				// retryInterval 0, a call 30 s later finds nextCall equal to timestamp, no longer
				// in the future, and proceeds.
				r.timestamp = (AdSettings.getInstance().getMinDelay() == 0) ? 0 : System.currentTimeMillis() + (AdSettings.getInstance().getMinDelay());

				db.insertRecord(r);
				
				if (r.timestamp != 0)
				{
					AdLog.logWarningTagged(TAG, StringDecoder.decode(""));
					
					loadNext(item);
					return;
				}
			}
			
			// Checked in order clicks, loads, shows; reaching any daily cap passes the turn to the
			// next item.
			if (r.state >= AdSettings.getInstance().getMaxConcurrentLoads())
			{
				AdLog.logWarningTagged(TAG, StringDecoder.decode("") + AdLog.getLevelName(item.getPriority()) + StringDecoder.decode(""));
				loadNext(item);
				return;
			}
			else if (r.type >= AdSettings.getInstance().getBatchSize())
			{
				AdLog.logWarningTagged(TAG, StringDecoder.decode(""));
				loadNext(item);
				return;
			}
			else if (r.count >= AdSettings.getInstance().getCacheLimit())
			{
				AdLog.logWarningTagged(TAG, StringDecoder.decode(""));
				loadNext(item);
				return;
			}
			
			// timestamp plus retryInterval is the earliest allowed next load; a zero timestamp
			// with retryInterval 0 never blocks.
			long nextCall = (r.timestamp + (AdSettings.getInstance().getRetryInterval()));
            
			if (nextCall > System.currentTimeMillis())
            {
                AdLog.logWarningTagged(TAG, StringDecoder.decode("") + (nextCall - System.currentTimeMillis()));
                loadNext(item);
                return;
            }
			
			// The load is counted before the request starts, so a request that later fails still
			// counts toward batchSize.
			r.type++;
			
			db.updateRecord(r);
			
			AdLog.logWarningTagged(TAG, StringDecoder.decode("") + r.type + StringDecoder.decode("") + r.count + "\n" + item.toString());
        }
        else if (item.getType() == 3)
        {
            // Branch for AdMob (network type 3). Interstitials (priority 5) and all other
            // priorities have separate caps and waits.
            RecordDatabase db = RecordDatabase.getInstance(this.config.getContext());
            RecordDatabase.Record r = db.findRecord(item.getPlacementId());

            if (r == null)
            {
                r = new RecordDatabase.Record();

                r.key = item.getPlacementId();
                r.type = 0;
                r.count = 0;

                long curTs = System.currentTimeMillis();

                // Only the interstitial gets a first-of-day wait from connectTimeout; other
                // priorities start with timestamp 0 and never skip here. curTs above only feeds
                // the logged remaining wait.
                r.timestamp = (item.getPriority() == 5 && AdSettings.getInstance().getConnectTimeout() != 0) ? System.currentTimeMillis() + (AdSettings.getInstance().getConnectTimeout()) : 0;

                db.insertRecord(r);

                if (r.timestamp != 0)
                {
                    AdLog.logWarningTagged(TAG, StringDecoder.decode("") + AdLog.getLevelName(item.getPriority()) + StringDecoder.decode("") + (r.timestamp - curTs));
                    loadNext(item);
                    return;
                }
            }

            if (item.getPriority() == 5)
            {
                // Interstitial caps: clicks against interstitialDelay, loads against bufferSize
                // and shows against adTimeout, then a wait of watchdogTimeout after timestamp.
                if (r.state >= AdSettings.getInstance().getInterstitialDelay())
                {
                    AdLog.logWarningTagged(TAG, StringDecoder.decode("") + AdLog.getLevelName(item.getPriority()) + StringDecoder.decode(""));
                    loadNext(item);
                    return;
                }
                else if (r.type >= AdSettings.getInstance().getBufferSize())
                {
                    AdLog.logWarningTagged(TAG, StringDecoder.decode("") + AdLog.getLevelName(item.getPriority()) + StringDecoder.decode(""));
                    loadNext(item);
                    return;
                }
                else if (r.count >= AdSettings.getInstance().getAdTimeout())
                {
                    AdLog.logWarningTagged(TAG, StringDecoder.decode("") + AdLog.getLevelName(item.getPriority()) + StringDecoder.decode(""));
                    loadNext(item);
                    return;
                }

                long nextCall = (r.timestamp + (AdSettings.getInstance().getWatchdogTimeout()));

                if (nextCall > System.currentTimeMillis())
                {
                    AdLog.logWarningTagged(TAG, StringDecoder.decode("") + AdLog.getLevelName(item.getPriority()) + StringDecoder.decode("") + (nextCall - System.currentTimeMillis()));
                    loadNext(item);
                    return;
                }
            }
            else
            {
                // Caps for other AdMob priorities: clicks against skipDelay, loads against adCount
                // and shows against maxSlots, then a wait of bannerRefreshDelay after timestamp.
                if (r.state >= AdSettings.getInstance().getSkipDelay())
                {
                    AdLog.logWarningTagged(TAG, StringDecoder.decode("") + AdLog.getLevelName(item.getPriority()) + StringDecoder.decode(""));
                    loadNext(item);
                    return;
                }
                else if (r.type >= AdSettings.getInstance().getAdCount())
                {
                    AdLog.logWarningTagged(TAG, StringDecoder.decode("") + AdLog.getLevelName(item.getPriority()) + StringDecoder.decode(""));
                    loadNext(item);
                    return;
                }
                else if (r.count >= AdSettings.getInstance().getMaxSlots())
                {
                    AdLog.logWarningTagged(TAG, StringDecoder.decode("") + AdLog.getLevelName(item.getPriority()) + StringDecoder.decode(""));
                    loadNext(item);
                    return;
                }

                long nextCall = (r.timestamp + (AdSettings.getInstance().getBannerRefreshDelay()));

                if (nextCall > System.currentTimeMillis())
                {
                    AdLog.logWarningTagged(TAG, StringDecoder.decode("") + AdLog.getLevelName(item.getPriority()) + StringDecoder.decode("") + (nextCall - System.currentTimeMillis()));
                    loadNext(item);
                    return;
                }
            }

            // As in the Facebook branch, the load is counted once all gates pass.
            r.type++;

            db.updateRecord(r);

            AdLog.logWarningTagged(TAG, StringDecoder.decode("") + AdLog.getLevelName(item.getPriority()) + StringDecoder.decode("") + item.getPlacementId() + StringDecoder.decode("") + r.type + StringDecoder.decode("") + r.count + "\n" + item.toString());
        }
        else if (item.getType() == 5)
        {
            // For MoPub (network type 5), an uninitialized SDK moves on to the next item, while a
            // rewarded video (priority 6) whose MoPub side is not ready just returns.
            if (!MoPub.isSdkInitialized())
            {
                AdLog.logWarningTagged(TAG, StringDecoder.decode("") + item.toString());

                loadNext(item);
                return;
            }
            else if (item.getPriority() == 6)
            {
                if (!AdSdkInitializer.isMoPubReady())
                {
                    AdLog.logWarningTagged(TAG, StringDecoder.decode("") + item.toString());
                    return;
                }
            }
        }

        // Registered before the request starts, so later calls see it in the pending and in-flight
        // checks; the loader's callbacks then go to the manager.
        this.responseCache.put(item, loader);

		AdLog.logInfoTagged(TAG, StringDecoder.decode("") + item.toString());

        loader.load(this.pool);

        // Every started request is reported with AdLog's network and level names.
        AdEventReporter.reportAdFinish(AdLog.getStatusName(item.getType()), AdLog.getLevelName(item.getPriority()), item.getPlacementId());
    }

    /**
     * Starts at the head of the priority's list; if the head is rejected, load's loadNext fallback
     * walks on through the list. An absent or empty list does nothing.
     */
    public void loadFirstOf(int type)
    {
        List<AdItem> list = this.config.getAdsByType(type);

        if (list == null || list.isEmpty())
        {
            return;
        }

        load(AdRequestFactory.createRequest(this.config.getContext(), list.get(0)));
		
		AdLog.logInfoTagged(TAG, StringDecoder.decode("") + list.get(0).toString());
    }

    /**
     * Works like getAd but drops every collected ad whose network type equals except. For example,
     * except 1 with type 9 leaves only non-Facebook natives and banners. Loads that collectAds
     * starts for empty priorities still happen even when the filtered result is null.
     */
    public synchronized AdHolder getAdExcluding(int type, int except)
    {
        AdEventReporter.reportAdEvent(AdLog.getLevelName(type));

        purgeExpiredFor(type);

        AdHolder target = null;

        List<AdHolder> filteredList = collectAds(type);

        if (filteredList.isEmpty())
        {
            return null;
        }

        ArrayList<AdHolder> unwantedList = new ArrayList<>();

        for (AdHolder holder : filteredList)
        {
            if (holder.getAdsContext().getType() == except)
            {
                unwantedList.add(holder);
            }
        }

        if (!unwantedList.isEmpty())
        {
            filteredList.removeAll(unwantedList);
        }

        if (filteredList.isEmpty())
        {
            return null;
        }

        AdSorter.sortResponses(filteredList);

        target = filteredList.get(0);

        // The chosen ad leaves the manager's list before it is returned, and the first item of its
        // priority is loaded to replace it.
        this.pool.removeAd(target);

        loadFirstOf(target.getAdsContext().getPriority());

        return target;
    }

    /**
     * Purges expired ads, gathers the ready ones for the type (which may be composite) and returns
     * the first in AdSorter's order, or null when none is ready. The analytics event is sent on
     * every call, even when nothing is returned.
     */
    public synchronized AdHolder getAd(int type)
    {
        AdEventReporter.reportAdEvent(AdLog.getLevelName(type));

        purgeExpiredFor(type);

        AdHolder target = null;

        List<AdHolder> filteredList = collectAds(type);

        if (filteredList.isEmpty())
        {
            return null;
        }

        AdSorter.sortResponses(filteredList);

        target = filteredList.get(0);

        this.pool.removeAd(target);

        loadFirstOf(target.getAdsContext().getPriority());

        return target;
    }

    /**
     * Starts the item's loader at once with none of load's gates, replacing any pending entry for
     * the item in responseCache.
     */
    public void prefetch(AdItem config)
    {
        BaseAdLoader loader = AdRequestFactory.createRequest(this.config.getContext(), config);
        this.responseCache.put(config, loader);
		
		AdLog.logInfoTagged(TAG, StringDecoder.decode("") + config.toString());
		
        loader.load(this.pool);

        AdEventReporter.reportAdFinish(AdLog.getStatusName(config.getType()), AdLog.getLevelName(config.getPriority()), config.getPlacementId());
    }

    /**
     * Must be called before any load; the config also becomes the manager's load listener.
     */
    public void setConfig(AdPool config)
    {
        this.config = config;
        this.pool.setLoadListener(config);
    }
}
