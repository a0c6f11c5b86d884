/*
 * Holds a Facebook Audience Network interstitial and shows it after a loading screen, updating the
 * placement's record once it is shown. isExpired uses its own rule (missing, not loaded, older
 * than an hour or invalidated) instead of the base one. show returns at once while the ad and the
 * record update wait for AdLoading to finish, and release destroys the ad.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.AdManager;
import android.core.support.ads.cache.AdHolder;
import android.core.support.ads.helper.RecordDatabase;
import android.core.support.ads.view.AdLoading;

import com.facebook.ads.InterstitialAd;

public class FacebookInterstitialAd extends AdHolder<InterstitialAd> {
    public boolean hasShown;

    public FacebookInterstitialAd(AdItem adsContext) {
        super(adsContext);
    }

    @Override
    public boolean isExpired() {
        // 60*60*1000 is 3 600 000 ms, one hour, which fits an int; the null check comes first so
        // the ad's methods are never called on null.
        return ad == null || !ad.isAdLoaded() || System.currentTimeMillis() - getLoadTime() > 60*60*1000 || ad.isAdInvalidated();
    }

    @Override
    protected void release() {
        if (this.ad != null){
            this.ad.destroy();
            this.ad = null;
        }
    }

    @Override
    protected boolean show() {
        // True is returned before onFinish runs, so the ad is shown and recorded only after the
        // loading screen completes.
        AdLoading.show(AdManager.getInstance().context, 1, new AdLoading.OnFinishListener() {
            @Override
            public void onFinish() {
                // The record is updated after ad.show(), so a show that throws leaves the record
                // unchanged.
                ad.show();

                RecordDatabase db = RecordDatabase.getInstance(AdManager.getInstance().context);
                RecordDatabase.Record record = db.findRecord(adsContext.getPlacementId());
                if (record == null){
                    RecordDatabase.Record r = new RecordDatabase.Record();
                    r.key = adsContext.getPlacementId();
                    r.count = 1;
                    r.type = 1;
                    // The timestamp is set ten minutes (600 000 ms) ahead of now, in both the
                    // insert and the update branch.
                    r.timestamp = System.currentTimeMillis() + 600000L;
                    db.insertRecord(r);
                } else {
                    record.count++;
                    record.timestamp = System.currentTimeMillis() + 600000L;
                    db.updateRecord(record);
                }
            }
        });

        return true;
    }
}
