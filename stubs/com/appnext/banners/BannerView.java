/* Stand-in for Appnext's BannerView, written for this project: a plain FrameLayout that shows nothing.
 * loadAd answers on the main looper with onAdLoaded, or onError with Appnext.loadError; a destroyed view
 * answers nothing. */
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class BannerView extends FrameLayout {
    private String placementId;
    private BannerSize bannerSize;
    private BannerListener bannerListener;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * The size is only stored here and never changes this view's dimensions, while Appnext's
     * banner lays itself out at the chosen size.
     */
    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void loadAd(BannerAdRequest request) {
        final String error = Appnext.loadError;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerListener == null || destroyed) {
                return;
            }
            if (error != null) {
                bannerListener.onError(new AppnextError(error));
            } else {
                bannerListener.onAdLoaded(placementId, AppnextAdCreativeType.STATIC);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
