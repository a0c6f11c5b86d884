/* Stand-in for MoPub's MoPubRewardedVideos, written for this project: shows nothing. loadRewardedVideo
 * answers on the main looper with onRewardedVideoLoadSuccess, or onRewardedVideoLoadFailure(MoPub.loadError),
 * to the listener set at that time; showRewardedVideo on a loaded ad unit reports onRewardedVideoStarted,
 * then onRewardedVideoClosed, each posted on the main looper, and uses the video up. */
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPub;

import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {
    private static final Set<String> loaded = new HashSet<>();
    private static MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(final String adUnitId) {
        final MoPubErrorCode error = MoPub.loadError;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                loaded.remove(adUnitId);
                if (listener != null) {
                    listener.onRewardedVideoLoadFailure(adUnitId, error);
                }
            } else {
                loaded.add(adUnitId);
                if (listener != null) {
                    listener.onRewardedVideoLoadSuccess(adUnitId);
                }
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return loaded.contains(adUnitId);
    }

    public static void showRewardedVideo(final String adUnitId) {
        if (!loaded.remove(adUnitId)) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) {
                listener.onRewardedVideoStarted(adUnitId);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onRewardedVideoClosed(adUnitId);
            }
        });
    }
}
