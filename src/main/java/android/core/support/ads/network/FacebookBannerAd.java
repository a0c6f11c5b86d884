/*
 * Places a loaded Facebook Audience Network banner inside a card layout chosen by priority. Its
 * expiry rule is self-contained: the banner expires when missing, older than one hour or
 * invalidated by the SDK, and the base rule is not consulted. release destroys the banner and
 * detaches the view.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.R;
import android.core.support.ads.cache.ViewAdHolder;
import android.core.support.ads.view.AdCardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;

public class FacebookBannerAd extends ViewAdHolder<AdView> {
    public FacebookBannerAd(AdItem adsContext) {
        super(adsContext);
    }

    @Override
    protected View createView(AdView ad) {
        // The cast expects an AdCardView root in both candidate layouts.
        View adContainer = (AdCardView) LayoutInflater.from(context).inflate(selectLayout(), null);
        FrameLayout adView = adContainer.findViewById(R.id.ad_view);
        adView.addView(ad);

        return adContainer;
    }

    @Override
    public boolean isExpired() {
        // 3 600 000 ms is one hour; a banner loaded 61 minutes ago is expired even if the SDK
        // still considers it valid.
        return ad == null || System.currentTimeMillis() - getLoadTime() > 3600000L || ad.isAdInvalidated();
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
     * Protected, so subclasses may override it; priority 3 picks the medium layout and any other
     * value the standard one.
     */
    protected int selectLayout(){
        if (getAdsContext().getPriority() == 3){
            return R.layout.ad_mediumbanner_layout;
        }

        return R.layout.ad_banner_layout;
    }
}
