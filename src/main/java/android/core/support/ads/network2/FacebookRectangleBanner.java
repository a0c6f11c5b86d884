/*
 * Keeps FacebookBanner's load flow unchanged and only swaps the size for the 250-dp-high
 * rectangle, AdSize.RECTANGLE_HEIGHT_250.
 */
package android.core.support.ads.network2;

import android.content.Context;

import android.core.support.ads.AdItem;

import com.facebook.ads.AdSize;

public class FacebookRectangleBanner extends FacebookBanner {

    public FacebookRectangleBanner(Context context, AdItem adsContext) {
        super(context, adsContext);
    }

    @Override
    protected AdSize getAdSize() {
        return AdSize.RECTANGLE_HEIGHT_250;
    }
}
