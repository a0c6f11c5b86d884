/*
 * Reuses AppnextBanner's whole load flow and only overrides getBannerSize, so the BannerView is
 * requested at BannerSize.MEDIUM_RECTANGLE.
 */
package android.core.support.ads.network2;

import android.content.Context;

import android.core.support.ads.AdItem;

import com.appnext.banners.BannerSize;

public class AppnextMediumRectangleBanner extends AppnextBanner {

    public AppnextMediumRectangleBanner(Context context, AdItem adsContext) {
        super(context, adsContext);
    }

    @Override
    protected BannerSize getBannerSize() {
        return BannerSize.MEDIUM_RECTANGLE;
    }
}
