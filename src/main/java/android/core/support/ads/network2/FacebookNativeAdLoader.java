/*
 * Loads one Facebook Audience Network native ad for the item's placement, caching all of its
 * media, and forwards the SDK's callbacks to the listener with the holder made at construction. A
 * successful load stores the ad in the holder and calls onShown, which the queue answers by
 * starting another load for that priority. The impression callback calls onLoaded and clicks call
 * onClicked. Errors store the ad and pass on the SDK's message and code.
 */
package android.core.support.ads.network2;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.network.FacebookNativeAd;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.mivavan.randomvideo.StringDecoder;

public class FacebookNativeAdLoader extends BaseAdLoader<FacebookNativeAd> {

    public FacebookNativeAdLoader(Context context, AdItem adsContext) {
        super(context, adsContext);
    }

    @Override
    protected void doLoad(final AdEventListener listener) {
        // A new NativeAd is made on each call, while the holder is shared by every call on this
        // loader.
        final NativeAd nativeAd = new NativeAd(context, adsContext.getPlacementId());
        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .withAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        holder.setAd((NativeAd) ad);
                        listener.onError(holder, adError.getErrorMessage(), adError.getErrorCode());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // A null ad is reported as an error with code 0, and the holder is left
                        // unfilled.
                        if (ad == null) {
                            listener.onError(holder, StringDecoder.decode(""), 0);
                        } else {
                            holder.setAd((NativeAd) ad);
                            listener.onShown(holder);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        listener.onClicked(holder);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        listener.onLoaded(holder);
                    }
                })
                .build());
    }

    @Override
    protected FacebookNativeAd createHolder(AdItem item) {
        return new FacebookNativeAd(item);
    }
}
