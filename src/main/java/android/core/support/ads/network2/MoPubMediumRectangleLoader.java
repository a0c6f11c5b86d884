/*
 * Behaves like the banner loader except that it requests MoPub's 250-high format instead of the
 * 50-high one.
 */
package android.core.support.ads.network2;

import android.content.Context;
import android.core.support.ads.AdItem;

import com.mopub.mobileads.MoPubView;

public class MoPubMediumRectangleLoader extends MoPubBannerLoader {

    public MoPubMediumRectangleLoader(Context context, AdItem item) {
        super(context, item);
    }

    @Override
    protected MoPubView.MoPubAdSize getAdSize() {
        return MoPubView.MoPubAdSize.HEIGHT_250;
    }
}
