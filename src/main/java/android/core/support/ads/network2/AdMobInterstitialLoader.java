/*
 * Loads an AdMob interstitial and maps its callbacks to AdEventListener: loaded becomes onShown,
 * opened becomes onLoaded, and click and close pass through. Open and click also notify
 * AdManager's tracker. On close, it creates or refreshes a per-placement RecordDatabase record and
 * sends a report carrying that record's type, count and state. On click, it increments the state
 * of an existing record.
 */
package android.core.support.ads.network2;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.AdManager;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.helper.AdEventReporter;
import android.core.support.ads.helper.RecordDatabase;
import android.core.support.ads.network.AdMobInterstitialAd;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.mivavan.randomvideo.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class AdMobInterstitialLoader extends BaseAdLoader<AdMobInterstitialAd> {

    public AdMobInterstitialLoader(Context context, AdItem item) {
        super(context, item);
    }

    @Override
    protected void doLoad(final AdEventListener listener) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adsContext.getPlacementId());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The interstitial goes into the holder before onShown, so AdLoadManager caches a
                // holder that can later be shown.
                holder.setAd(interstitialAd);
                listener.onShown(holder);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                holder.setAd(interstitialAd);
                listener.onError(holder, StringDecoder.decode("") + error.getDomain()
                        + StringDecoder.decode("") + error.getMessage(), error.getCode());
            }

            @Override
            public void onAdOpened() {
                listener.onLoaded(holder);
                AdManager.getInstance().getTracker().onOpened();
            }

            @Override
            public void onAdClosed() {
                listener.onClosed(holder);
                final RecordDatabase db = RecordDatabase.getInstance(context);
                RecordDatabase.Record record = db.findRecord(adsContext.getPlacementId());
                // The first close for a placement inserts a record with count 1 and type 1. Later
                // closes only refresh the timestamp, so count is never raised here.
                if (record == null) {
                    record = new RecordDatabase.Record();
                    record.key = adsContext.getPlacementId();
                    record.count = 1;
                    record.type = 1;
                    record.timestamp = System.currentTimeMillis();
                    db.insertRecord(record);
                } else {
                    record.timestamp = System.currentTimeMillis();
                    db.updateRecord(record);
                }
                // The report is built after the insert or update, so it carries the values just
                // written for this placement.
                Map<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), "" + record.type);
                map.put(StringDecoder.decode(""), "" + record.count);
                map.put(StringDecoder.decode(""), "" + record.state);
                map.put(StringDecoder.decode(""), adsContext.getPlacementId());
                AdEventReporter.addCommonParamsAndSend(StringDecoder.decode(""), map);
            }

            @Override
            public void onAdClicked() {
                listener.onClicked(holder);
                AdManager.getInstance().getTracker().onClicked();
                final RecordDatabase db = RecordDatabase.getInstance(context);
                RecordDatabase.Record record = db.findRecord(adsContext.getPlacementId());
                // A click before any close finds no record and the increment is skipped. State
                // therefore counts clicks only for placements that have closed at least once.
                if (record != null) {
                    record.state += 1;
                    db.updateRecord(record);
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected AdMobInterstitialAd createHolder(AdItem item) {
        return new AdMobInterstitialAd(item);
    }
}
