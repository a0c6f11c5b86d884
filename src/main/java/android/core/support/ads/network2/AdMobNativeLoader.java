/*
 * Uses the same native request flow and event mapping as AdMobNativeAdLoader, with the video
 * starting muted, but stores the result in an AdMobNativeBannerAd holder. A delivered ad becomes
 * onShown, an impression becomes onLoaded, and click, close and failure pass through. The only
 * difference from that loader is the holder type created by createHolder.
 */
package android.core.support.ads.network2;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.network.AdMobNativeBannerAd;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mivavan.randomvideo.StringDecoder;

public class AdMobNativeLoader extends BaseAdLoader<AdMobNativeBannerAd> {
    public AdMobNativeLoader(Context context, AdItem item) {
        super(context, item);
    }

    @Override
    protected void doLoad(final AdEventListener listener) {
        AdLoader.Builder builder = new AdLoader.Builder(context, adsContext.getPlacementId());
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The holder receives the ad before onShown, so the cached holder already has
                // content.
                holder.setAd(unifiedNativeAd);
                listener.onShown(holder);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                listener.onClosed(holder);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // No setAd call is made on failure, so the holder is reported with no ad set.
                listener.onError(holder, StringDecoder.decode("") + error.getDomain()
                        + StringDecoder.decode("") + error.getMessage(), error.getCode());
            }

            @Override
            public void onAdClicked() {
                listener.onClicked(holder);
            }

            @Override
            public void onAdImpression() {
                // Impression is mapped to onLoaded, so preloading is flagged at the first
                // impression.
                listener.onLoaded(holder);
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected AdMobNativeBannerAd createHolder(AdItem item) {
        return new AdMobNativeBannerAd(item);
    }
}
