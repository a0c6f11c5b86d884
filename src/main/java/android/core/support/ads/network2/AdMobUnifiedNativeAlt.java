/*
 * Follows the same request flow as AdMobUnifiedNative: placement id, muted video and one AdLoader
 * request. The loaded ad goes into an AdMobNativeTemplateAd holder rather than an
 * AdMobNativeTemplateBannerAd. doLoad sets the native callback, the options and the AdListener on
 * one builder, then builds it and calls loadAd once. Only the native callback fills the holder;
 * the AdListener reports clicks, closes, impressions and failures.
 */
package android.core.support.ads.network2;

import android.content.Context;

import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.network.AdMobNativeTemplateAd;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mivavan.randomvideo.StringDecoder;

public class AdMobUnifiedNativeAlt extends BaseAdLoader<AdMobNativeTemplateAd> {

    public AdMobUnifiedNativeAlt(Context context, AdItem adsContext) {
        super(context, adsContext);
    }

    @Override
    protected void doLoad(final AdEventListener listener) {
        AdLoader.Builder builder = new AdLoader.Builder(context, adsContext.getPlacementId());

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The loaded UnifiedNativeAd is stored here and nowhere else, then onShown is
                // called.
                holder.setAd(unifiedNativeAd);
                listener.onShown(holder);
            }
        });

        // Muted start applies to video creatives and must be on the builder before build().
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader =
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        listener.onClicked(holder);
                    }

                    @Override
                    public void onAdClosed() {
                        listener.onClosed(holder);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed request does not touch the holder's ad. The listener gets
                        // decoded text, the error domain, the error message and the SDK's code.
                        listener.onError(holder, StringDecoder.decode("") + loadAdError.getDomain() + StringDecoder.decode("") + loadAdError.getMessage(), loadAdError.getCode());
                    }

                    @Override
                    public void onAdImpression() {
                        // The impression callback is what triggers onLoaded.
                        listener.onLoaded(holder);
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected AdMobNativeTemplateAd createHolder(AdItem context) {
        return new AdMobNativeTemplateAd(context);
    }

}
