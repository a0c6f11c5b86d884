/*
 * Holds a MoPub interstitial that counts as expired once the SDK stops reporting it ready or the
 * base two-hour age is passed. The SDK's own show result decides whether showAd reports events.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdHolder;

import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialHolder extends AdHolder<MoPubInterstitial> {

    public MoPubInterstitialHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    public boolean isExpired() {
        return ad == null || !ad.isReady() || super.isExpired();
    }

    @Override
    protected void release() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    @Override
    protected boolean show() {
        return ad.show();
    }
}
