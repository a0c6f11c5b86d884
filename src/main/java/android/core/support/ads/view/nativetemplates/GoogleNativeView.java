/*
 * A FrameLayout that fills a native ad template with a Google Mobile Ads UnifiedNativeAd.
 * onFinishInflate looks up the child views by id. setNativeAd registers those views as asset
 * views, chooses what the third line shows from the store and advertiser, shows either a rating
 * bar or the body text, and finally hands the ad to the UnifiedNativeAdView. setStyles keeps a
 * NativeTemplateStyle and applies every field that is not at its default. Both methods need
 * inflation to have finished, because the child fields stay null until then.
 */
package android.core.support.ads.view.nativetemplates;

import android.content.Context;
import android.core.support.ads.R;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class GoogleNativeView extends FrameLayout {

    private UnifiedNativeAdView nativeAdView;
    private TextView primaryText;
    private TextView secondaryText;
    private RatingBar ratingBar;
    private TextView tertiaryText;
    private LinearLayout thirdLine;
    private Button ctaButton;
    private ViewGroup background;
    private ImageView iconView;
    private MediaView mediaView;
    private LinearLayout headlineContainer;
    private NativeTemplateStyle style;

    public GoogleNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet set) {
    }

    /**
     * This and the next two checks are mutually exclusive; together with the case of neither
     * value, they cover every ad.
     */
    private boolean hasStoreAndAdvertiser(UnifiedNativeAd ad) {
        String store = ad.getStore();
        String advertiser = ad.getAdvertiser();
        return !isNullOrEmpty(advertiser) && !isNullOrEmpty(store);
    }

    private boolean hasAdvertiserOnly(UnifiedNativeAd ad) {
        String store = ad.getStore();
        String advertiser = ad.getAdvertiser();
        return !isNullOrEmpty(advertiser) && isNullOrEmpty(store);
    }

    private boolean hasStoreOnly(UnifiedNativeAd ad) {
        String store = ad.getStore();
        String advertiser = ad.getAdvertiser();
        return !isNullOrEmpty(store) && isNullOrEmpty(advertiser);
    }

    private void applyStyles() {
        // A resource id of 0 means unset; a set resource is applied to the container and all three
        // text views.
        int backgroundResource = style.getBackgroundResource();
        if (backgroundResource != 0) {
            background.setBackgroundResource(backgroundResource);
            primaryText.setBackgroundResource(backgroundResource);
            secondaryText.setBackgroundResource(backgroundResource);
            tertiaryText.setBackgroundResource(backgroundResource);
        }

        Typeface typeface = style.getPrimaryTypeface();
        if (typeface != null) {
            primaryText.setTypeface(typeface);
        }
        typeface = style.getSecondaryTypeface();
        if (typeface != null) {
            secondaryText.setTypeface(typeface);
        }
        typeface = style.getTertiaryTypeface();
        if (typeface != null) {
            tertiaryText.setTypeface(typeface);
        }
        typeface = style.getCtaTypeface();
        if (typeface != null) {
            ctaButton.setTypeface(typeface);
        }

        int textColor = style.getPrimaryTextColor();
        // A color of 0 is treated as unset, so fully transparent black cannot be applied through a
        // style.
        if (textColor != 0) {
            primaryText.setTextColor(textColor);
        }
        textColor = style.getSecondaryTextColor();
        if (textColor != 0) {
            secondaryText.setTextColor(textColor);
        }
        textColor = style.getTertiaryTextColor();
        if (textColor != 0) {
            tertiaryText.setTextColor(textColor);
        }
        textColor = style.getCtaTextColor();
        if (textColor != 0) {
            ctaButton.setTextColor(textColor);
        }

        float textSize = style.getCtaTextSize();
        // TextView.setTextSize(float) uses sp units; sizes of zero or less are skipped.
        if (textSize > 0) {
            ctaButton.setTextSize(textSize);
        }
        textSize = style.getPrimaryTextSize();
        if (textSize > 0) {
            primaryText.setTextSize(textSize);
        }
        textSize = style.getSecondaryTextSize();
        if (textSize > 0) {
            secondaryText.setTextSize(textSize);
        }
        textSize = style.getTertiaryTextSize();
        if (textSize > 0) {
            tertiaryText.setTextSize(textSize);
        }

        // Drawable backgrounds are applied after backgroundResource, so on the text views they
        // replace it.
        ColorDrawable colorDrawable = style.getCtaBackground();
        if (colorDrawable != null) {
            ctaButton.setBackground(colorDrawable);
        }
        colorDrawable = style.getPrimaryBackground();
        if (colorDrawable != null) {
            primaryText.setBackground(colorDrawable);
        }
        colorDrawable = style.getSecondaryBackground();
        if (colorDrawable != null) {
            secondaryText.setBackground(colorDrawable);
        }
        colorDrawable = style.getTertiaryBackground();
        if (colorDrawable != null) {
            tertiaryText.setBackground(colorDrawable);
        }
        // New styles change both size and appearance, so the view asks for a redraw and a new
        // layout.
        invalidate();
        requestLayout();
    }

    private boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();

    }

    public UnifiedNativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();

        nativeAdView.setCallToActionView(ctaButton);
        nativeAdView.setHeadlineView(headlineContainer);
        if (nativeAdView != null) {
            nativeAdView.setMediaView(mediaView);
        }

        // With a store but no advertiser, the store name fills the third line, which is registered
        // as the store view.
        if (hasStoreOnly(nativeAd)) {
            nativeAdView.setStoreView(tertiaryText);
            thirdLine.setVisibility(View.VISIBLE);
        } else if (hasAdvertiserOnly(nativeAd)) {
            nativeAdView.setAdvertiserView(tertiaryText);
            store = advertiser;
            thirdLine.setVisibility(View.VISIBLE);
            secondaryText.setLines(1);
        } else if (hasStoreAndAdvertiser(nativeAd)) {
            nativeAdView.setAdvertiserView(tertiaryText);
            store = advertiser;
            thirdLine.setVisibility(View.VISIBLE);
            secondaryText.setLines(1);
        } else {
            store = "";
            thirdLine.setVisibility(View.GONE);
            secondaryText.setLines(3);
        }

        primaryText.setText(headline);
        tertiaryText.setText(store);
        ctaButton.setText(cta);

        // A positive rating takes the body's place; for example, 4.5 shows four and a half of five
        // stars, and only the rating view is registered.
        if (starRating != null && starRating > 0) {
            secondaryText.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setMax(5);
            ratingBar.setRating(starRating.floatValue());
            nativeAdView.setStarRatingView(ratingBar);
        } else {
            secondaryText.setText(body);
            secondaryText.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.GONE);
            nativeAdView.setBodyView(secondaryText);
        }
        if (icon != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            iconView.setVisibility(GONE);
        }
        // Runs after all asset views are registered, so the SDK binds the ad to the views already
        // set.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Needs onFinishInflate to have run first, because applyStyles uses the child views directly.
     */
    public void setStyles(NativeTemplateStyle styles) {
        this.style = styles;
        applyStyles();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        nativeAdView = findViewById(R.id.native_ad_view);
        primaryText = findViewById(R.id.primary);
        secondaryText = findViewById(R.id.secondary);
        ratingBar = findViewById(R.id.rating_bar);
        // Disabled so the rating bar only displays the value and cannot be changed by touch.
        ratingBar.setEnabled(false);
        tertiaryText = findViewById(R.id.tertiary);
        thirdLine = findViewById(R.id.third_line);
        ctaButton = findViewById(R.id.cta);
        iconView = findViewById(R.id.icon);
        mediaView = findViewById(R.id.media_view);
        headlineContainer = findViewById(R.id.headline);
        background = findViewById(R.id.background);
    }
}
