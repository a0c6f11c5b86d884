/*
 * Loads a Google Ad Manager interstitial for the item's placement id and passes the SDK's
 * callbacks on to an AdEventListener, handing over the shared holder each time. doLoad builds a
 * fresh PublisherInterstitialAd for each call and attaches the listener before loadAd, so that
 * every callback the request triggers has a receiver. The ad object is stored in the holder both
 * when it loads and when it fails.
 */
package android.core.support.ads.network2;

import android.content.Context;

import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.network.DfpInterstitialAd;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.mivavan.randomvideo.StringDecoder;

public class AdMobInterstitial extends BaseAdLoader<DfpInterstitialAd> {

    public AdMobInterstitial(Context context, AdItem adsContext) {
        super(context, adsContext);
    }

    @Override
    protected void doLoad(final AdEventListener listener) {
        final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(context);
        interstitialAd.setAdUnitId(adsContext.getPlacementId());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The failed ad is still stored, so the listener gets a holder that references it.
                // The message joins decoded text with the error domain and message, and the SDK's
                // numeric code is passed through unchanged.
                holder.setAd(interstitialAd);
                listener.onError(holder, StringDecoder.decode("") + loadAdError.getDomain()+ StringDecoder.decode("") + loadAdError.getMessage(), loadAdError.getCode());
            }

            @Override
            public void onAdClicked() {
                listener.onClicked(holder);
            }

            @Override
            public void onAdClosed() {
                listener.onClosed(holder);
            }

            @Override
            public void onAdLoaded() {
                // The holder receives the ad before onShown runs, so the listener can read it
                // right away.
                holder.setAd(interstitialAd);
                listener.onShown(holder);
            }

            // Opening the ad is what the listener receives as onLoaded.
            @Override
            public void onAdOpened() {
                listener.onLoaded(holder);
            }
        });
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
    }

    @Override
    protected DfpInterstitialAd createHolder(AdItem context) {
        return new DfpInterstitialAd(context);
    }

}
