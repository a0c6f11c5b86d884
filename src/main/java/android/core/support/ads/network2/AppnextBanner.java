/*
 * Loads an Appnext banner view for the item's placement id and passes its events on to an
 * AdEventListener. doLoad creates the BannerView, applies the size from getBannerSize (which
 * subclasses override), attaches the listener and then requests the ad. The view itself is stored
 * in the holder on both success and error.
 */
package android.core.support.ads.network2;

import android.content.Context;

import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.network.AppnextBannerAd;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class AppnextBanner extends BaseAdLoader<AppnextBannerAd> {

    public AppnextBanner(Context context, AdItem adsContext) {
        super(context, adsContext);
    }

    @Override
    protected void doLoad(final AdEventListener listener) {
        final BannerView bannerView = new BannerView(context);
        bannerView.setPlacementId(adsContext.getPlacementId());
        bannerView.setBannerSize(getBannerSize());
        bannerView.setBannerListener(new BannerListener() {
                    @Override
                    public void onAdLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                        // The BannerListener base implementation still runs before the holder is
                        // filled and onShown fires.
                        super.onAdLoaded(s, appnextAdCreativeType);
                        holder.setAd(bannerView);
                        listener.onShown(holder);
                    }

                    @Override
                    public void adImpression() {
                        // An impression is reported to the listener as onLoaded.
                        listener.onLoaded(holder);
                    }

                    @Override
                    public void onAdClicked() {
                        listener.onClicked(holder);
                    }

                    @Override
                    public void onError(AppnextError appnextError) {
                        holder.setAd(bannerView);
                        // AppnextError supplies only a message here, so -1 is passed as the code.
                        listener.onError(holder, appnextError.getErrorMessage(), -1);
                    }
                }
        );
        bannerView.loadAd(new BannerAdRequest());
    }

    /**
     * The default size is BannerSize.BANNER; AppnextMediumRectangleBanner overrides this hook to
     * change it.
     */
    protected BannerSize getBannerSize() {
        return BannerSize.BANNER;
    }

    @Override
    protected AppnextBannerAd createHolder(AdItem item) {
        return new AppnextBannerAd(item);
    }
}
