/* Stand-in for MoPub's MoPubNative, written for this project: makeRequest answers on the main looper with
 * onNativeLoad(a new, empty NativeAd), or onNativeFail with the NativeErrorCode named like MoPub.loadError
 * (NativeErrorCode.UNSPECIFIED when there is none of that name). */
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;

public class MoPubNative {
    private final String adUnitId;
    private final MoPubNativeNetworkListener networkListener;

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener networkListener) {
        this.adUnitId = adUnitId;
        this.networkListener = networkListener;
    }

    public void makeRequest() {
        final MoPubErrorCode error = MoPub.loadError;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (networkListener == null) {
                return;
            }
            if (error != null) {
                networkListener.onNativeFail(toNativeErrorCode(error));
            } else {
                networkListener.onNativeLoad(new NativeAd());
            }
        });
    }

    private static NativeErrorCode toNativeErrorCode(MoPubErrorCode error) {
        for (NativeErrorCode code : NativeErrorCode.values()) {
            if (code.name().equals(error.name())) {
                return code;
            }
        }
        return NativeErrorCode.UNSPECIFIED;
    }
}
