/*
 * Stores a MoPub rewarded video ad unit id as its ad. The SDK is asked by that id whether a video
 * is ready, and show asks the SDK to play it.
 */
package android.core.support.ads.network;

import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdHolder;

import com.mopub.mobileads.MoPubRewardedVideos;

public class RewardedVideoHolder extends AdHolder<String> {


    public RewardedVideoHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    public boolean isExpired() {
        return ad == null || !MoPubRewardedVideos.hasRewardedVideo(ad) || super.isExpired();
    }

    @Override
    protected void release() {
        // Only the stored id is cleared, and no SDK object is destroyed here.
        if (ad != null) {
            ad = null;
        }
    }

    @Override
    protected boolean show() {
        // This returns true without any result from the SDK, so showAd reports events as soon as
        // playback is requested.
        MoPubRewardedVideos.showRewardedVideo(ad);
        return true;
    }
}
