/*
 * Holds an AdMob interstitial for the ad cache and shows it full screen after a loading screen.
 * isExpired treats a missing or not-yet-loaded ad as expired before asking the base rule. show
 * opens AdLoading and only when that finishes calls the ad's show and updates the placement's
 * record. release only drops the reference.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.AdManager;
import android.core.support.ads.cache.AdHolder;
import android.core.support.ads.helper.RecordDatabase;
import android.core.support.ads.view.AdLoading;

import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitialAd extends AdHolder<InterstitialAd> {
    public AdMobInterstitialAd(AdItem adsContext) {
        super(adsContext);
    }

    @Override
    public boolean isExpired() {
        // The null check comes first, so isLoaded is never called on a null ad.
        return ad == null || !ad.isLoaded() || super.isExpired();
    }

    @Override
    protected void release() {
        if (this.ad != null){
            this.ad = null;
        }
    }

    @Override
    protected boolean show() {
        // show returns true at once; the ad appears and is recorded later, in onFinish, so callers
        // cannot assume it is visible when show returns.
        AdLoading.show(AdManager.getInstance().context, 3, new AdLoading.OnFinishListener() {
            @Override
            public void onFinish() {
                ad.show();

                RecordDatabase db = RecordDatabase.getInstance(AdManager.getInstance().context);
                RecordDatabase.Record record = db.findRecord(adsContext.getPlacementId());
                if (record == null){
                    RecordDatabase.Record r = new RecordDatabase.Record();
                    r.key = adsContext.getPlacementId();
                    r.count = 1;
                    r.type = 1;
                    // 600 000 ms puts the timestamp ten minutes ahead of now, against ten seconds
                    // for the banner and native holders.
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
