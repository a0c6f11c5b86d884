/*
 * Loads MoPub rewarded videos by placement id and throttles requests through a static
 * per-placement timestamp map shared by all instances. doLoad registers a listener through
 * MoPubRewardedVideos and then starts the load. The callbacks ignore the reported ad unit id and
 * use the placement id captured in doLoad. Closing or a playback error clears the timestamp so the
 * placement can be requested again at once.
 */
package android.core.support.ads.network2;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.network.RewardedVideoHolder;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mivavan.randomvideo.StringDecoder;

import java.util.HashMap;
import java.util.Set;

public class MoPubRewardedVideoLoader extends BaseAdLoader<RewardedVideoHolder> {
    /**
     * Last request, load or start time per placement, in milliseconds. It is static, so the
     * throttle applies across every instance.
     */
    private static HashMap<String, Long> lastLoadTimes = new HashMap<>();

    public MoPubRewardedVideoLoader(Context context, AdItem item) {
        super(context, item);
    }

    @Override
    protected void doLoad(final AdEventListener listener) {
        final String placementId = adsContext.getPlacementId();
        if (lastLoadTimes.containsKey(placementId)) {
            Long last = lastLoadTimes.get(placementId);
            // Reject a new request made within two minutes of the previous one.
            if (last + 120000L > System.currentTimeMillis()) {
                holder.setAd("");
                listener.onError(holder, StringDecoder.decode(""), -2000);
                return;
            }
            lastLoadTimes.remove(placementId);
        }

        MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(String adUnitId) {
                // Success restarts the two-minute window from the time the video arrived.
                lastLoadTimes.put(placementId, System.currentTimeMillis());
                holder.setAd(placementId);
                listener.onShown(holder);
            }

            @Override
            public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                // Failure keeps the timestamp set at request time, so the placement stays
                // throttled for two minutes after the failed load.
                holder.setAd(placementId);
                // The message is the MoPub enum name, which is the text AdLoadManager compares
                // against for its type-5 cooldowns.
                listener.onError(holder, errorCode.toString(), errorCode.getIntCode());
            }

            @Override
            public void onRewardedVideoStarted(String adUnitId) {
                lastLoadTimes.put(placementId, System.currentTimeMillis());
                listener.onLoaded(holder);
            }

            @Override
            public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
                lastLoadTimes.remove(placementId);
                listener.onClosed(holder);
            }

            @Override
            public void onRewardedVideoClicked(String adUnitId) {
                listener.onClicked(holder);
            }

            // Completion and the reward are ignored here.
            @Override
            public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
            }

            @Override
            public void onRewardedVideoClosed(String adUnitId) {
                lastLoadTimes.remove(placementId);
                listener.onClosed(holder);
            }
        });
        // The timestamp is recorded before the request starts, so a second doLoad made before any
        // callback arrives is already throttled.
        lastLoadTimes.put(placementId, System.currentTimeMillis());
        MoPubRewardedVideos.loadRewardedVideo(placementId);
    }

    @Override
    protected RewardedVideoHolder createHolder(AdItem item) {
        return new RewardedVideoHolder(item);
    }
}
