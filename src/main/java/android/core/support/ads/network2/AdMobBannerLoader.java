/*
 * Loads one AdMob banner per doLoad call and turns the AdView callbacks into AdEventListener
 * events. A loaded ad becomes onShown, leaving the app becomes onClicked, and closing becomes
 * onClosed. The size is an anchored adaptive banner whose width comes from the screen width minus
 * padding on both sides. That width in dp is kept in a static field shared by all instances and
 * subclasses, and it is measured only while it is still zero.
 */
package android.core.support.ads.network2;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.R;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.helper.AdLog;
import android.core.support.ads.network.AdMobBannerAd;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.mivavan.randomvideo.StringDecoder;

public class AdMobBannerLoader extends BaseAdLoader<AdMobBannerAd> {
    /**
     * Width in dp for the adaptive size. A value of 0 means it has not been measured yet.
     */
    public static int cachedWidth = 0;

    public AdMobBannerLoader(Context context, AdItem item) {
        super(context, item);
    }

    @Override
    protected void doLoad(final AdEventListener listener) {
        final AdView adView = new AdView(context);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(adsContext.getPlacementId());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // The view is put into the holder before the error is forwarded, so the error
                // handlers get a holder with its view set.
                holder.setAd(adView);
                // The message joins the error domain and text. The integer code is AdMob's, and
                // AdLoadManager matches it against its cooldown table.
                listener.onError(holder, StringDecoder.decode("") + error.getDomain()
                        + StringDecoder.decode("") + error.getMessage(), error.getCode());
            }

            @Override
            public void onAdClosed() {
                listener.onClosed(holder);
            }

            @Override
            public void onAdLeftApplication() {
                listener.onClicked(holder);
            }

            @Override
            public void onAdLoaded() {
                holder.setAd(adView);
                listener.onShown(holder);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    protected AdSize getAdSize() {
        if (cachedWidth == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
            // Without a window manager, the loader falls back to the smart banner and leaves
            // cachedWidth at 0, so the next call tries to measure again.
            if (wm == null) {
                AdLog.logInfoTagged(StringDecoder.decode(""), AdSize.SMART_BANNER.toString());
                return AdSize.SMART_BANNER;
            }
            Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float padding = context.getResources().getDimension(R.dimen.ad_conten_padding);
            // Worked example: a screen 1080 px wide with 16 px padding per side and density 2.75
            // gives (1080−32)/2.75 = 381.09, which the int cast truncates to 381 dp.
            float adWidthPixels = widthPixels - (padding * 2);

            cachedWidth = (int) (adWidthPixels / outMetrics.density);
        }

        AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, cachedWidth);
        AdLog.logInfoTagged(StringDecoder.decode(""), size.toString());
        return size;
    }

    @Override
    protected AdMobBannerAd createHolder(AdItem item) {
        return new AdMobBannerAd(item);
    }
}
