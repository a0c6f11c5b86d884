/* Stand-in for MoPub's MoPubView (banner), written for this project: a plain FrameLayout that shows nothing.
 * loadAd answers on the main looper with onBannerLoaded, or onBannerFailed(MoPub.loadError); a destroyed
 * view answers nothing. */
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mopub.common.MoPub;

public class MoPubView extends FrameLayout {
    private String adUnitId;
    private MoPubAdSize adSize;
    private BannerAdListener bannerAdListener;
    private boolean destroyed;

    public enum MoPubAdSize {
        HEIGHT_50,
        HEIGHT_250
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);
    }

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    /**
     * Unlike MoPub's MoPubView, which requests an ad for the set ad unit id and size, this stub
     * never reads either and answers only from MoPub.loadError as it stood when loadAd was called.
     */
    public void loadAd() {
        final MoPubErrorCode error = MoPub.loadError;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerAdListener == null || destroyed) {
                return;
            }
            if (error != null) {
                bannerAdListener.onBannerFailed(this, error);
            } else {
                bannerAdListener.onBannerLoaded(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
