/*
 * Loads a MoPub interstitial for the item's ad unit and maps its lifecycle onto the listener:
 * loaded to onShown, shown to onLoaded, clicked to onClicked, dismissed to onClosed, and failed to
 * onError with MoPub's error text and integer code. The holder receives the interstitial on both
 * load and failure.
 */
package android.core.support.ads.network2;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.network.MoPubInterstitialHolder;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialLoader extends BaseAdLoader<MoPubInterstitialHolder> {

    public MoPubInterstitialLoader(Context context, AdItem item) {
        super(context, item);
    }

    @Override
    protected void doLoad(final AdEventListener listener) {
        // Created on each call; the callbacks below store this local instance, not their ad
        // argument.
        final MoPubInterstitial interstitial = new MoPubInterstitial(context, adsContext.getPlacementId());
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial ad) {
                holder.setAd(interstitial);
                listener.onShown(holder);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial ad, MoPubErrorCode errorCode) {
                holder.setAd(interstitial);
                listener.onError(holder, errorCode.toString(), errorCode.getIntCode());
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial ad) {
                listener.onLoaded(holder);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial ad) {
                listener.onClicked(holder);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial ad) {
                listener.onClosed(holder);
            }
        });
        interstitial.load();
    }

    @Override
    protected MoPubInterstitialHolder createHolder(AdItem item) {
        return new MoPubInterstitialHolder(item);
    }
}
