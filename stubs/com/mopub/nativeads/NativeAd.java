/* Stand-in for MoPub's NativeAd, written for this project: an ad with no content. Impressions and clicks
 * are never reported by the stand-in. */
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    private MoPubNativeEventListener eventListener;
    private boolean destroyed;

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    public NativeAd() {
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.eventListener = listener;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
