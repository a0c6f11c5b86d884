/*
 * Places a loaded Ad Manager PublisherAdView inside a card layout for the view-holder cache.
 * createView inflates a layout chosen by priority and adds the ad to its ad_view frame. isExpired
 * applies the session length while preloading and the base rule otherwise, and release destroys
 * the ad and detaches the view. Display uses the base show with no placement record.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.R;
import android.core.support.ads.cache.ViewAdHolder;
import android.core.support.ads.helper.AdSettings;
import android.core.support.ads.view.AdCardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class DfpBannerAd extends ViewAdHolder<PublisherAdView> {
    public DfpBannerAd(AdItem pendingAd) {
        super(pendingAd);
    }

    @Override
    protected View createView(PublisherAdView publisherAdView) {
        // Inflated with no parent; the cast expects an AdCardView root in both layouts.
        View adContainer = (AdCardView) LayoutInflater.from(context).inflate(selectLayout(), null);
        FrameLayout adView = adContainer.findViewById(R.id.ad_view);
        adView.addView(publisherAdView);

        return adContainer;
    }

    @Override
    public boolean isExpired() {
        // A preloading ad loaded 40 minutes ago expires under a 30-minute session length, since
        // its age exceeds the limit.
        if (isPreloading()){
            return System.currentTimeMillis() - this.loadTime > AdSettings.getInstance().getSessionLength();
        }

        return super.isExpired();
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
     * Priority 3 maps to the medium banner layout; any other priority uses the standard banner
     * layout.
     */
    private int selectLayout(){
        if (getAdsContext().getPriority() == 3){
            return R.layout.ad_mediumbanner_layout;
        }

        return R.layout.ad_banner_layout;
    }
}
