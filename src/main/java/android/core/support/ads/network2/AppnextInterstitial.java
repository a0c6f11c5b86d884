/*
 * Loads an Appnext interstitial for the item's placement id, wiring each of the SDK's callback
 * setters to the matching AdEventListener call before loadAd is issued. The loaded flag is shared
 * between the load and error callbacks and lets an error be classified as before or after a
 * successful load. loaded is only ever set to true, so once one load succeeds on this instance,
 * every later error takes the after-load path.
 */
package android.core.support.ads.network2;

import android.content.Context;

import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.network.AppnextInterstitialAd;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class AppnextInterstitial extends BaseAdLoader<AppnextInterstitialAd> {

    /**
     * Stays false until adLoaded runs.
     */
    private boolean loaded = false;

    public AppnextInterstitial(Context context, AdItem adsContext) {
        super(context, adsContext);
    }

    @Override
    protected void doLoad(final AdEventListener listener) {
        final Interstitial interstitial = new Interstitial(context, adsContext.getPlacementId());
        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String placementID, AppnextAdCreativeType adCreativeType) {
                holder.setAd(interstitial);
                listener.onShown(holder);
                // This is set after onShown, so the listener's onShown handler still runs while
                // loaded is false.
                loaded = true;
            }
        });
        interstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
                listener.onLoaded(holder);
            }
        });
        interstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                listener.onClicked(holder);
            }
        });
        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                listener.onClosed(holder);
            }
        });
        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {
                // The interstitial is stored first, so both branches give the listener a holder
                // that references it.
                holder.setAd(interstitial);
                // an error after a successful load is reported with -2 and as closed
                if (loaded) {
                    // Example: the load succeeds, then an error arrives with message s, and the
                    // listener sees onError(holder, s, -2) followed by onClosed(holder). An error
                    // before any load gives only onError(holder, s, -1).
                    listener.onError(holder, s, -2);
                    listener.onClosed(holder);
                } else {
                    listener.onError(holder, s, -1);
                }
            }
        });
        interstitial.loadAd();
    }

    @Override
    protected AppnextInterstitialAd createHolder(AdItem item) {
        return new AppnextInterstitialAd(item);
    }
}
