/*
 * Shows a MoPub banner by placing the MoPubView inside the ad frame of an inflated card layout;
 * ViewAdHolder then adds that card to the attached container. release destroys the banner and
 * removes the shown card.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.R;
import android.core.support.ads.cache.ViewAdHolder;
import android.core.support.ads.view.AdCardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubView;

public class MoPubBannerHolder extends ViewAdHolder<MoPubView> {


    public MoPubBannerHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    protected void release() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        detachView();
    }


    protected int getLayoutId() {
        // Priority 3 picks the medium banner layout, and every other priority gets the regular
        // banner layout.
        if (getAdsContext().getPriority() == 3) {
            return R.layout.ad_mediumbanner_layout;
        } else {
            return R.layout.ad_banner_layout;
        }
    }

    @Override
    protected View createView(MoPubView moPubView) {
        // Inflating with a null parent ignores the root's layout attributes, so the container's
        // addView supplies default layout params.
        AdCardView view = (AdCardView) LayoutInflater.from(context).inflate(getLayoutId(), null);
        FrameLayout adView = view.findViewById(R.id.ad_view);
        adView.addView(moPubView);
        return view;
    }

}
