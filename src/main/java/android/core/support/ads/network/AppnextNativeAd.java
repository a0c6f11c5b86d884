/*
 * Binds an Appnext native ad to a custom card layout with icon, title, media, rating, description
 * and install button. createView fills those views, registers which of them are clickable and
 * keeps the card so show can add an attribution view after the base show. isExpired only checks
 * that an ad is present before the base rule, and release destroys the ad and detaches the view.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.R;
import android.core.support.ads.cache.ViewAdHolder;
import android.core.support.ads.view.AdCardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdView;

import java.util.ArrayList;

public class AppnextNativeAd extends ViewAdHolder<NativeAd> {
    /**
     * Set only inside createView; it stays null until a view has been built, which show checks
     * for.
     */
    private AdCardView cardView;

    public AppnextNativeAd(AdItem adsContext) {
        super(adsContext);
    }

    @Override
    protected View createView(NativeAd ad) {
        View adView = LayoutInflater.from(context).inflate(R.layout.appnext_native_ad_layout, null);

        NativeAdView nativeAdView = adView.findViewById(R.id.na_view);
        ImageView inContentImage = adView.findViewById(R.id.na_icon);
        TextView inContentTitle = adView.findViewById(R.id.na_title);
        MediaView mediaView = adView.findViewById(R.id.na_media);
        Button inContentButton = adView.findViewById(R.id.install);
        TextView rating = adView.findViewById(R.id.rating);
        TextView descriptionText = adView.findViewById(R.id.description);
        // Kept in a field because show, not createView, adds the attribution view once the base
        // show has run.
        cardView = adView.findViewById(R.id.adcard);

        // Only the install button, media view and title respond to clicks; the icon, rating and
        // description are not registered.
        ArrayList<View> list = new ArrayList<>();
        list.add(inContentButton);
        list.add(mediaView);
        list.add(inContentTitle);

        // The icon is fetched through the ad object and drawn into the image view from the ad's
        // icon URL.
        ad.downloadAndDisplayImage(inContentImage,ad.getIconURL());
        inContentTitle.setText(ad.getAdTitle());
        ad.setMediaView(mediaView);
        rating.setText(ad.getStoreRating());
        inContentButton.setText(ad.getCTAText());
        descriptionText.setText(ad.getAdDescription());

        ad.registerClickableViews(list);
        // The native ad view is attached after the clickable views are registered, the order this
        // method relies on.
        ad.setNativeAdView(nativeAdView);

        return adView;
    }

    @Override
    public boolean isExpired() {
        // Unlike the interstitial holders, there is no loaded check; only a null ad forces expiry
        // before the base rule.
        return ad == null || super.isExpired();
    }

    @Override
    protected void release() {
        if (this.ad != null){
            this.ad.destroy();
            this.ad = null;
        }
        detachView();
    }

    @Override
    protected boolean show() {
        // The base show runs first, so the attribution view is added after the ad view is shown,
        // and the base result is returned unchanged.
        boolean result = super.show();
        if (cardView != null){
            cardView.addAttributionView();
        }

        return result;
    }
}
