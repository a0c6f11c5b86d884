/*
 * Loads a banner through the doubleclick PublisherAdView and maps its callbacks to AdEventListener
 * events. A loaded ad becomes onShown and leaving the app becomes onClicked. A failure becomes
 * onError with the domain and message joined, and closing becomes onClosed. The size defaults to
 * the smart banner, and subclasses can override getAdSize.
 */
package android.core.support.ads.network2;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.network.DfpBannerAd;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.mivavan.randomvideo.StringDecoder;

public class PublisherBannerLoader extends BaseAdLoader<DfpBannerAd> {
    public PublisherBannerLoader(Context context, AdItem item) {
        super(context, item);
    }

    @Override
    protected void doLoad(final AdEventListener listener) {
        final PublisherAdView adView = new PublisherAdView(context);
        // setAdSizes accepts several sizes, but only the one from getAdSize is offered here.
        adView.setAdSizes(getAdSize());
        adView.setAdUnitId(adsContext.getPlacementId());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // The view is attached to the holder before the error is forwarded.
                holder.setAd(adView);
                listener.onError(holder, StringDecoder.decode("") + error.getDomain()
                        + StringDecoder.decode("") + error.getMessage(), error.getCode());
            }

            @Override
            public void onAdClosed() {
                listener.onClosed(holder);
            }

            @Override
            public void onAdLeftApplication() {
                listener.onClicked(holder);
            }

            @Override
            public void onAdLoaded() {
                holder.setAd(adView);
                listener.onShown(holder);
            }
        });
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    protected AdSize getAdSize() {
        return AdSize.SMART_BANNER;
    }

    @Override
    protected DfpBannerAd createHolder(AdItem item) {
        return new DfpBannerAd(item);
    }
}
