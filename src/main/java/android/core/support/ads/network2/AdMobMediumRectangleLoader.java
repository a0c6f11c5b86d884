/*
 * Reuses the AdMob banner loading path but fixes the size to the 300x250 medium rectangle, so the
 * adaptive width is never measured or read.
 */
package android.core.support.ads.network2;

import android.content.Context;
import android.core.support.ads.AdItem;

import com.google.android.gms.ads.AdSize;

public class AdMobMediumRectangleLoader extends AdMobBannerLoader {
    public AdMobMediumRectangleLoader(Context context, AdItem item) {
        super(context, item);
    }

    @Override
    protected AdSize getAdSize() {
        return AdSize.MEDIUM_RECTANGLE;
    }
}
