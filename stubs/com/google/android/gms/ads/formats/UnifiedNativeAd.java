/* Stand-in for Google Mobile Ads' UnifiedNativeAd, written for this project: an ad with no content.
 * Text getters return empty text, the star rating and the icon are null. */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd extends NativeAd {
    private boolean destroyed;

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public String getHeadline() {
        return "";
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    public String getStore() {
        return "";
    }

    public String getAdvertiser() {
        return "";
    }

    public Double getStarRating() {
        return null;
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public void destroy() {
        destroyed = true;
    }
}
