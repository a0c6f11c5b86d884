/*
 * Uses the same Appnext native flow as AppnextNative, but the request limits creatives to static
 * ones and the loaded ad goes into an AppnextNativeBannerAd holder. doLoad creates the NativeAd,
 * attaches a listener that fills the holder on load or error and forwards clicks, then sends the
 * request.
 */
package android.core.support.ads.network2;

import android.content.Context;

import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.network.AppnextNativeBannerAd;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;

public class AppnextNativeStatic extends BaseAdLoader<AppnextNativeBannerAd> {

    public AppnextNativeStatic(Context context, AdItem adsContext) {
        super(context, adsContext);
    }

    @Override
    protected void doLoad(final AdEventListener listener) {
        final NativeAd nativeAd = new NativeAd(context, adsContext.getPlacementId());
        nativeAd.setPrivacyPolicyColor(0);
        nativeAd.setAdListener(
                new NativeAdListener() {
                    @Override
                    public void onAdLoaded(NativeAd nativeAd, AppnextAdCreativeType appnextAdCreativeType) {
                        // The callback's own NativeAd parameter, which shadows the local one, is
                        // stored before onShown runs.
                        holder.setAd(nativeAd);
                        listener.onShown(holder);
                    }

                    @Override
                    public void onAdClicked(NativeAd nativeAd) {
                        listener.onClicked(holder);
                    }

                    @Override
                    public void adImpression(NativeAd nativeAd) {

                    }

                    @Override
                    public void onError(NativeAd nativeAd, AppnextError appnextError) {
                        holder.setAd(nativeAd);
                        // -1 is passed as the code because only the error message is read from
                        // AppnextError.
                        listener.onError(holder, appnextError.getErrorMessage(), -1);
                    }
                }
        );
        // STATIC_ONLY restricts the request to static creatives; this is the only request
        // difference from AppnextNative.
        nativeAd.loadAd(new NativeAdRequest()
                .setCreativeType(NativeAdRequest.CreativeType.STATIC_ONLY));
    }

    @Override
    protected AppnextNativeBannerAd createHolder(AdItem context) {
        return new AppnextNativeBannerAd(context);
    }
}
