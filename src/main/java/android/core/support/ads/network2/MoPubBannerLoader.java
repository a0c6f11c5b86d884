/*
 * Loads a MoPub banner view for the item's ad unit at the size getAdSize returns, storing the view
 * in the holder on both success and failure. Success calls the listener's onShown, failure passes
 * on the MoPub error text and integer code, and clicks call onClicked.
 */
package android.core.support.ads.network2;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.network.MoPubBannerHolder;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MoPubBannerLoader extends BaseAdLoader<MoPubBannerHolder> {

    public MoPubBannerLoader(Context context, AdItem item) {
        super(context, item);
    }

    @Override
    protected void doLoad(final AdEventListener listener) {
        final MoPubView moPubView = new MoPubView(context);
        moPubView.setAdUnitId(adsContext.getPlacementId());
        // getAdSize is read here rather than in the constructor, so a subclass override takes
        // effect; MoPubMediumRectangleLoader relies on this to request 250-high views.
        moPubView.setAdSize(getAdSize());
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                holder.setAd(moPubView);
                listener.onShown(holder);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                // The failed view is still stored, so the listener's holder carries it along with
                // the error.
                holder.setAd(moPubView);
                listener.onError(holder, errorCode.toString(), errorCode.getIntCode());
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                listener.onClicked(holder);
            }
        });
        moPubView.loadAd();
    }

    protected MoPubView.MoPubAdSize getAdSize() {
        return MoPubView.MoPubAdSize.HEIGHT_50;
    }

    @Override
    protected MoPubBannerHolder createHolder(AdItem item) {
        return new MoPubBannerHolder(item);
    }
}
