/*
 * Renders a MoPub native ad through AdapterHelper into a view that ViewAdHolder puts into the
 * attached container. Expiry also treats a destroyed native ad as expired, and release destroys
 * the ad and detaches its view.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.cache.ViewAdHolder;
import android.view.View;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.ViewBinder;

public class MoPubNativeHolder extends ViewAdHolder<NativeAd> {


    public MoPubNativeHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    public boolean isExpired() {
        // A destroyed native ad counts as expired even inside the base two-hour window.
        return ad == null || ad.isDestroyed() || super.isExpired();
    }

    @Override
    protected void release() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        detachView();
    }

    @Override
    protected View createView(NativeAd nativeAd) {
        // A new binder and helper are built on every show, using the context that attach saved, so
        // attach must run first.
        ViewBinder viewBinder = new ViewBinder.Builder(0).build();
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 2);
        return adapterHelper.getAdView(null, null, nativeAd, viewBinder);
    }


}
