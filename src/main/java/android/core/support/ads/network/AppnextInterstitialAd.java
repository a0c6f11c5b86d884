/*
 * Holds an Appnext interstitial, counting it expired until it reports loaded, and shows it
 * directly with no loading screen or placement record.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdHolder;

import com.appnext.ads.interstitial.Interstitial;

public class AppnextInterstitialAd extends AdHolder<Interstitial> {
    public AppnextInterstitialAd(AdItem adsContext) {
        super(adsContext);
    }

    @Override
    public boolean isExpired() {
        return ad == null || !ad.isAdLoaded() || super.isExpired();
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
        // Assumes isExpired was checked first; showAd is called on the field without a null check,
        // and true is returned at once.
        this.ad.showAd();
        return true;
    }
}
