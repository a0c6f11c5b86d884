/*
 * Loads a Facebook Audience Network interstitial with video caching and, besides passing events on
 * to an AdEventListener, keeps per-placement bookkeeping. Displays and clicks are counted through
 * AdManager's tracker. A RecordDatabase row keyed by the placement id is created or time-stamped
 * on each dismissal, and its state is bumped on each click. After a dismissal, the row's type,
 * count, state and placement id are sent as an event through AdEventReporter. Because clicks only
 * update an existing row, clicks before the first dismissal leave nothing in the database.
 */
package android.core.support.ads.network2;

import android.content.Context;

import android.core.support.ads.AdItem;
import android.core.support.ads.AdManager;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.helper.AdEventReporter;
import android.core.support.ads.helper.AdLog;
import android.core.support.ads.helper.RecordDatabase;
import android.core.support.ads.helper.RecordDatabase.Record;
import android.core.support.ads.network.FacebookInterstitialAd;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mivavan.randomvideo.StringDecoder;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class FacebookInterstitial extends BaseAdLoader<FacebookInterstitialAd>  {

    public FacebookInterstitial(Context context, AdItem adsContext) {
        super(context, adsContext);
    }

    @Override
    protected void doLoad(final AdEventListener listener) {
        final InterstitialAd interstitialAd = new InterstitialAd(context, adsContext.getPlacementId());
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                .withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        listener.onLoaded(holder);
                        // Besides telling the listener, the display is counted in the app-wide
                        // tracker.
                        AdManager.getInstance().getTracker().recordDisplay();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        listener.onClosed(holder);
                        // create or refresh the stored record for this placement
                        RecordDatabase database = RecordDatabase.getInstance(context);
                        Record db = database.findRecord(adsContext.getPlacementId());
                        if (db == null) {
                            // On the first dismissal for this placement, the new row starts with
                            // count 1, type 1 and the current time.
                            db = new Record();
                            db.key = adsContext.getPlacementId();
                            db.count = 1;
                            db.type = 1;
                            db.timestamp = System.currentTimeMillis();
                            database.insertRecord(db);
                        } else {
                            // Later dismissals only refresh the timestamp; count, type and state
                            // keep their stored values.
                            db.timestamp = System.currentTimeMillis();
                            database.updateRecord(db);
                        }
                        // The row's count and type are logged, then turned into strings and put
                        // with state and placement id into the reported event's parameter map.
                        AdLog.logInfo(StringDecoder.decode("") + db.count + StringDecoder.decode("") + db.type);
                        Map<String, String> map = new HashMap<>();
                        map.put(StringDecoder.decode(""), db.type + "");
                        map.put(StringDecoder.decode(""), db.count + "");
                        map.put(StringDecoder.decode(""), db.state + "");
                        map.put(StringDecoder.decode(""), adsContext.getPlacementId());
                        AdEventReporter.addCommonParamsAndSend(StringDecoder.decode(""), map);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        holder.setAd((InterstitialAd) ad);
                        // The error message and code come straight from the SDK's AdError.
                        listener.onError(holder, adError.getErrorMessage(), adError.getErrorCode());
                    }


                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Rejects both a null ad and any Ad that is not this exact InterstitialAd
                        // instance (a reference comparison), reporting code 0 instead of filling
                        // the holder.
                        if (ad == null || interstitialAd != ad) {
                            listener.onError(holder, StringDecoder.decode(""), 0);
                        } else {
                            holder.setAd((InterstitialAd) ad);
                            listener.onShown(holder);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // A click marks the holder as shown before the listener hears of it.
                        holder.hasShown = true;
                        listener.onClicked(holder);
                        AdManager.getInstance().getTracker().recordClick();

                        RecordDatabase database = RecordDatabase.getInstance(context);
                        Record db = database.findRecord(adsContext.getPlacementId());
                        // Example: a row with state 2 becomes 3 after this click. Without a row,
                        // the click is counted only in the tracker.
                        if (db != null) {
                            db.state += 1;
                            database.updateRecord(db);
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                })
                .build()
        );
    }

    @Override
    protected FacebookInterstitialAd createHolder(AdItem item) {
        return new FacebookInterstitialAd(item);
    }
}
