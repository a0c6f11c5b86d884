/*
 * Loads a Facebook Audience Network banner AdView for the item's placement id and maps its
 * listener callbacks onto an AdEventListener. The listener travels inside the load config built
 * from the same AdView, so it is attached as part of the single loadAd call. The size comes from
 * getAdSize, which FacebookRectangleBanner overrides.
 */
package android.core.support.ads.network2;

import android.content.Context;

import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.network.FacebookBannerAd;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.mivavan.randomvideo.StringDecoder;

public class FacebookBanner extends BaseAdLoader<FacebookBannerAd> {

    public FacebookBanner(Context context, AdItem adsContext) {
        super(context, adsContext);
    }

    @Override
    protected void doLoad(final AdEventListener listener) {
        AdView adView = new AdView(context, adsContext.getPlacementId(), getAdSize());
        adView.loadAd(
                adView.buildLoadAdConfig()
                        .withAdListener(new AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // The SDK's Ad is cast back to AdView. The error's own message and
                                // code are passed through unchanged.
                                holder.setAd((AdView) ad);
                                listener.onError(holder, adError.getErrorMessage(), adError.getErrorCode());
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // A null ad is reported as an error with code 0 and decoded text,
                                // and the holder is left untouched.
                                if (ad == null) {
                                    listener.onError(holder, StringDecoder.decode(""), 0);
                                } else {
                                    holder.setAd((AdView) ad);
                                    // Only a non-null ad reaches the holder and triggers onShown.
                                    listener.onShown(holder);
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                listener.onClicked(holder);
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // The impression-logging callback is what triggers the listener's
                                // onLoaded.
                                listener.onLoaded(holder);
                            }
                        })
                        .build()
        );
    }

    /**
     * The default is the 50-dp-high banner; subclasses return another AdSize to change it.
     */
    protected AdSize getAdSize() {
        return AdSize.BANNER_HEIGHT_50;
    }

    @Override
    protected FacebookBannerAd createHolder(AdItem context) {
        return new FacebookBannerAd(context);
    }
}
