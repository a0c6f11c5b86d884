/*
 * Holds an Ad Manager interstitial that counts as expired until loaded, and shows it immediately
 * with no loading screen or record update.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdHolder;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class DfpInterstitialAd extends AdHolder<PublisherInterstitialAd> {
    public DfpInterstitialAd(AdItem adsContext) {
        super(adsContext);
    }

    @Override
    public boolean isExpired() {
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
        // Called without a null check, so it relies on isExpired having been checked before show;
        // true is returned at once.
        ad.show();
        return true;
    }
}
