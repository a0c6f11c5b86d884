/*
 * Shows an AdMob unified native ad in the compact google_nativebanner_ad template with a
 * white-background style. Expiry uses the session length while preloading and the base rule
 * otherwise, and release destroys the ad before detaching the view. No show override exists, so
 * displays go through the base class and no placement record is updated here.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.R;
import android.core.support.ads.cache.ViewAdHolder;
import android.core.support.ads.helper.AdSettings;
import android.core.support.ads.view.nativetemplates.GoogleNativeView;
import android.core.support.ads.view.nativetemplates.NativeTemplateStyle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdMobNativeTemplateBannerAd extends ViewAdHolder<UnifiedNativeAd> {
    public AdMobNativeTemplateBannerAd(AdItem adsContext) {
        super(adsContext);
    }

    @Override
    protected View createView(UnifiedNativeAd ad) {
        // A fresh style per call keeps each created view independent of the others.
        NativeTemplateStyle.NativeTemplateStyleBuilder builder = new NativeTemplateStyle.NativeTemplateStyleBuilder();
        builder.setBackgroundResource(R.color.gnt_white);
        NativeTemplateStyle styles = builder.build();

        // The banner layout must contain a google_ad_view, since the template is looked up by that
        // id.
        View adView = LayoutInflater.from(context).inflate(R.layout.google_nativebanner_ad, null);
        GoogleNativeView template = adView.findViewById(R.id.google_ad_view);
        template.setStyles(styles);
        template.setNativeAd(ad);

        return adView;
    }

    @Override
    public boolean isExpired() {
        // Age is now minus loadTime; an ad 1 000 ms past the session length is already expired
        // while preloading.
        if (isPreloading()){
            return System.currentTimeMillis() - this.loadTime > AdSettings.getInstance().getSessionLength();
        }

        return super.isExpired();
    }

    @Override
    protected void release() {
        // Safe to call repeatedly in the sense that the destroy is skipped once ad is null, while
        // detachView still runs.
        if (this.ad != null){
            this.ad.destroy();
            this.ad = null;
        }

        detachView();
    }
}
