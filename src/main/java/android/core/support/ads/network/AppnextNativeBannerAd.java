/*
 * Binds an Appnext native ad to a compact banner layout that shows the icon, title, rating,
 * description and install button but hides the media view. createView fills those views, switches
 * the media view off and registers the install button, description and icon as clickable.
 * isExpired only requires a non-null ad before the base rule, and release destroys the ad and
 * detaches the view. show is not overridden, so no attribution view is added as in the full native
 * holder.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.R;
import android.core.support.ads.cache.ViewAdHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdView;

import java.util.ArrayList;

public class AppnextNativeBannerAd extends ViewAdHolder<NativeAd> {
    public AppnextNativeBannerAd(AdItem adsContext) {
        super(adsContext);
    }

    @Override
    protected View createView(NativeAd ad) {
        View adView = LayoutInflater.from(context).inflate(R.layout.appnext_nativebanner_ad_layout, null);

        NativeAdView nativeAdView = adView.findViewById(R.id.na_view);
        ImageView inContentImage = adView.findViewById(R.id.na_icon);
        TextView inContentTitle = adView.findViewById(R.id.na_title);
        MediaView mediaView = adView.findViewById(R.id.na_media);
        Button inContentButton = adView.findViewById(R.id.install);
        TextView rating = adView.findViewById(R.id.rating);
        TextView descriptionText = adView.findViewById(R.id.description);

        // The clickable set differs from the full native layout: description and icon replace the
        // media view and title.
        ArrayList<View> list = new ArrayList<>();
        list.add(inContentButton);
        list.add(descriptionText);
        list.add(inContentImage);

        // The media view is hidden, kept from autoplaying and made unclickable, and setMediaView
        // is never called, so the banner shows no media.
        mediaView.setVisibility(View.GONE);
        mediaView.setAutoPLay(false);
        mediaView.setMute(false);
        mediaView.setClickEnabled(false);

        // The icon is loaded asynchronously into its image view from the ad's icon URL.
        ad.downloadAndDisplayImage(inContentImage,ad.getIconURL());
        inContentTitle.setText(ad.getAdTitle());
        rating.setText(ad.getStoreRating());
        inContentButton.setText(ad.getCTAText());
        descriptionText.setText(ad.getAdDescription());

        ad.registerClickableViews(list);
        // Binding the native ad view comes after click registration, matching the full native
        // holder.
        ad.setNativeAdView(nativeAdView);

        return adView;
    }

    @Override
    public boolean isExpired() {
        // Only a missing ad forces expiry; otherwise the base class decides.
        return ad == null || super.isExpired();
    }

    @Override
    protected void release() {
        // The ad is destroyed once, and detachView runs even when it was already released.
        if (this.ad != null){
            this.ad.destroy();
            this.ad = null;
        }
        detachView();
    }
}
