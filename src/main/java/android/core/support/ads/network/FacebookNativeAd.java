/*
 * Builds a Facebook Audience Network native ad view and tracks its lifetime. createView wraps an
 * inflated layout in a NativeAdLayout, inserts the AdOptionsView, fills the text fields and
 * registers the layout with the ad, giving the media, icon and clickable views. isExpired uses its
 * own rule: missing, not loaded, older than an hour or invalidated. release destroys the ad and
 * detaches the view, and display goes through the base show.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.R;
import android.core.support.ads.cache.ViewAdHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAd extends ViewAdHolder<NativeAd> {
    public FacebookNativeAd(AdItem adsContext) {
        super(adsContext);
    }

    @Override
    protected View createView(NativeAd ad) {
        // Clears any earlier registration of this ad before it is bound to the new layout built
        // below.
        ad.unregisterView();

        NativeAdLayout nativeAdLayout = new NativeAdLayout(context);

        // Inflated against nativeAdLayout for its layout parameters but not attached, then added
        // explicitly on the next line.
        ViewGroup adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fb_native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        ViewGroup adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, ad, nativeAdLayout);
        // The container is emptied first, so building the view again does not stack several
        // options views.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Only the title and call-to-action button are clickable; the media and icon views are
        // passed separately to registerViewForInteraction.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

        // The NativeAdLayout wrapper is returned, not the inflated adView, so the options view's
        // parent layout is what gets attached.
        return nativeAdLayout;
    }

    @Override
    public boolean isExpired() {
        // 3 600 000 ms is one hour; the null check comes first, so isAdLoaded and isAdInvalidated
        // are only called on a present ad.
        return ad == null || !ad.isAdLoaded() || System.currentTimeMillis() - getLoadTime() > 3600000L || ad.isAdInvalidated();
    }

    @Override
    protected void release() {
        // The ad is destroyed once, and detachView still runs on a repeated release.
        if (this.ad != null){
            this.ad.destroy();
            this.ad = null;
        }
        detachView();
    }
}
