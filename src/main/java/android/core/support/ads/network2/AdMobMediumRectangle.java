/*
 * Overrides only getAdSize, returning AdSize.MEDIUM_RECTANGLE; everything else comes from
 * PublisherBannerLoader.
 */
package android.core.support.ads.network2;

import android.content.Context;

import android.core.support.ads.AdItem;

import com.google.android.gms.ads.AdSize;

public class AdMobMediumRectangle extends PublisherBannerLoader {
    public AdMobMediumRectangle(Context context, AdItem adsContext) {
        super(context, adsContext);
    }

    @Override
    protected AdSize getAdSize() {
        return AdSize.MEDIUM_RECTANGLE;
    }

}
