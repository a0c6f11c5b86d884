/*
 * Holds a Facebook Audience Network native ad and shows it by launching FView with the manager's
 * context, this holder and the ad, not by adding it to a container. The ad expires one hour after
 * loading, when it is no longer loaded, or when it is invalidated.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.AdManager;
import android.core.support.ads.cache.AdHolder;
import android.core.support.ads.view.FView;

import com.facebook.ads.NativeAd;

public class NativeAdHolder extends AdHolder<NativeAd> {


    public NativeAdHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    public boolean isExpired() {
        // expires one hour after loading
        return ad == null || !ad.isAdLoaded() || System.currentTimeMillis() - getLoadTime() > 3600000L || ad.isAdInvalidated();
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
        // This always returns true, so showAd reports events as soon as FView.launch returns
        // without throwing.
        FView.launch(AdManager.getInstance().context,this,ad);
        return true;
    }

    /**
     * Returns null once release has run.
     */
    public NativeAd getAd(){
        return ad;}
}
