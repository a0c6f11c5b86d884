/*
 * Places a loaded Appnext banner view inside a card layout for the view-holder cache. createView
 * inflates a layout chosen by priority and adds the banner to its ad_view frame, and release
 * destroys the banner and detaches the view. Expiry and display use the base class rules.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.R;
import android.core.support.ads.cache.ViewAdHolder;
import android.core.support.ads.view.AdCardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.appnext.banners.BannerView;

public class AppnextBannerAd extends ViewAdHolder<BannerView> {
    public AppnextBannerAd(AdItem adsContext) {
        super(adsContext);
    }

    @Override
    protected View createView(BannerView ad) {
        // The cast expects an AdCardView root in both candidate layouts.
        View adContainer = (AdCardView) LayoutInflater.from(context).inflate(selectLayout(), null);
        FrameLayout adView = adContainer.findViewById(R.id.ad_view);
        adView.addView(ad);
        return adContainer;
    }

    @Override
    protected void release() {
        if (this.ad != null){
            this.ad.destroy();
            this.ad = null;
        }

        detachView();
    }

    /**
     * Protected, so a subclass can change the choice; priority 3 gives the medium layout and any
     * other value the standard one.
     */
    protected int selectLayout(){
        if (getAdsContext().getPriority() == 3){
            return R.layout.ad_mediumbanner_layout;
        }

        return R.layout.ad_banner_layout;
    }
}
