/*
 * Requests one MoPub native ad for the item's ad unit. On success it first attaches impression and
 * click listeners to the ad, then stores the ad in the holder and calls onShown. Later impressions
 * call onLoaded and clicks call onClicked. A failure calls onError with MoPub's error text and
 * integer code and leaves the holder without an ad.
 */
package android.core.support.ads.network2;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.network.MoPubNativeHolder;
import android.view.View;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

public class MoPubNativeLoader extends BaseAdLoader<MoPubNativeHolder> {

    public MoPubNativeLoader(Context context, AdItem item) {
        super(context, item);
    }

    @Override
    protected void doLoad(final AdEventListener listener) {
        MoPubNative moPubNative = new MoPubNative(context, adsContext.getPlacementId(),
                new MoPubNative.MoPubNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(NativeAd nativeAd) {
                        // The listeners are attached before the handoff below, so events fired
                        // once the ad is displayed reach the listener.
                        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                            @Override
                            public void onImpression(View view) {
                                listener.onLoaded(holder);
                            }

                            @Override
                            public void onClick(View view) {
                                listener.onClicked(holder);
                            }
                        });
                        holder.setAd(nativeAd);
                        listener.onShown(holder);
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        listener.onError(holder, errorCode.toString(), errorCode.getIntCode());
                    }
                });
        moPubNative.makeRequest();
    }

    @Override
    protected MoPubNativeHolder createHolder(AdItem item) {
        return new MoPubNativeHolder(item);
    }
}
