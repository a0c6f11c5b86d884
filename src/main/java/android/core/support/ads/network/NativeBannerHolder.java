/*
 * Builds a Facebook native banner view by hand and shows it through ViewAdHolder. It inflates a
 * layout inside a NativeAdLayout, puts the ad options view into the choices slot, fills the title,
 * social context, sponsored label and call-to-action texts, and registers the inflated view for
 * interaction. Expiry uses the same one-hour, loaded and invalidated checks as the native ad
 * holder. release destroys the ad and detaches the view.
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
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class NativeBannerHolder extends ViewAdHolder<NativeBannerAd> {

    public NativeBannerHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    public boolean isExpired() {
        // expires one hour after loading
        return ad == null || !ad.isAdLoaded() || System.currentTimeMillis() - getLoadTime() > 3600000L || ad.isAdInvalidated();
    }

    @Override
    protected void release() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        detachView();
    }

    @Override
    protected View createView(NativeBannerAd nativeBannerAd) {
        // The same ad can be rendered again on a later show, so any earlier registration is undone
        // before the new view is registered.
        nativeBannerAd.unregisterView();
        NativeAdLayout adView = new NativeAdLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot false applies the NativeAdLayout's layout params without
        // attaching, and the next line then adds the view exactly once.
        ViewGroup innerView = (ViewGroup) inflater.inflate(R.layout.fb_nativebanner_ad_layout,
                adView, false);
        adView.addView(innerView);
        ViewGroup adChoicesContainer = innerView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, adView);
        // Emptying the choices slot first leaves the options view as its only child, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = innerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = innerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = innerView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = innerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = innerView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks, and the icon view is
        // handed to the SDK to show the ad's icon.
        nativeBannerAd.registerViewForInteraction(innerView, nativeAdIconView, clickableViews);
        return adView;
    }

}
