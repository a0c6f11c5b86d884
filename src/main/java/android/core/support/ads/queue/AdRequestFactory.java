/*
 * Turns an ad configuration into a loader object through a two-level dispatch. createRequest
 * validates the config and picks a per-network builder from its type code. That builder then picks
 * a concrete loader class from the priority code, so type and priority act as a pair of lookup
 * keys here rather than as ordering values. Any pair without a matching case yields null, so
 * callers must check the result. Every builder passes the same context and config straight to the
 * chosen loader's constructor.
 */
package android.core.support.ads.queue;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.cache.BaseAdLoader;
import android.core.support.ads.helper.AdLog;
import android.core.support.ads.network2.AdMobBannerLoader;
import android.core.support.ads.network2.AdMobInterstitialLoader;
import android.core.support.ads.network2.AdMobInterstitial;
import android.core.support.ads.network2.AdMobMediumRectangle;
import android.core.support.ads.network2.AdMobMediumRectangleLoader;
import android.core.support.ads.network2.AdMobNativeAdLoader;
import android.core.support.ads.network2.AdMobNativeLoader;
import android.core.support.ads.network2.AdMobUnifiedNative;
import android.core.support.ads.network2.AdMobUnifiedNativeAlt;
import android.core.support.ads.network2.MoPubNativeViewLoader;
import android.core.support.ads.network2.MoPubBannerLoader;
import android.core.support.ads.network2.MoPubMediumRectangleLoader;
import android.core.support.ads.network2.MoPubNativeLoader;
import android.core.support.ads.network2.FacebookNativeAdLoader;
import android.core.support.ads.network2.MoPubInterstitialLoader;
import android.core.support.ads.network2.AppnextBanner;
import android.core.support.ads.network2.AppnextInterstitial;
import android.core.support.ads.network2.AppnextMediumRectangleBanner;
import android.core.support.ads.network2.AppnextNative;
import android.core.support.ads.network2.AppnextNativeStatic;
import android.core.support.ads.network2.FacebookBanner;
import android.core.support.ads.network2.FacebookInterstitial;
import android.core.support.ads.network2.FacebookNative;
import android.core.support.ads.network2.FacebookNativeBanner;
import android.core.support.ads.network2.FacebookRectangleBanner;
import android.core.support.ads.network2.MoPubRewardedVideoLoader;
import android.core.support.ads.network2.PublisherBannerLoader;
import android.text.TextUtils;

import com.mivavan.randomvideo.StringDecoder;

public class AdRequestFactory
{
    /**
     * Maps priority codes 1 to 5 onto one loader class each; any other code, such as 6, leaves
     * request null and returns it.
     */
    private static BaseAdLoader createAdMobRequest(Context ctx, AdItem config)
    {
        BaseAdLoader request = null;

        switch (config.getPriority())
        {
            case 1:
                request = new AdMobNativeLoader(ctx, config);
                break;
            case 2:
                request = new AdMobBannerLoader(ctx, config);
                break;
			case 3:
				request = new AdMobMediumRectangleLoader(ctx, config);
				break;
            case 4:
                request = new AdMobNativeAdLoader(ctx, config);
                break;
			case 5:
				request = new AdMobInterstitialLoader(ctx, config);
				break;
        }

        return request;
    }

    /**
     * Uses the same priority-to-class scheme as the type-3 builder but with a different set of
     * loader classes; codes outside 1 to 5 return null.
     */
    private static BaseAdLoader createAdManagerRequest(Context ctx, AdItem config)
    {
        BaseAdLoader request = null;

        switch (config.getPriority())
        {
			case 1:
				request = new PublisherBannerLoader(ctx, config);
				break;
            case 2:
                request = new AdMobUnifiedNative(ctx, config);
                break;
            case 3:
				request = new AdMobMediumRectangle(ctx, config);
				break;
            case 4:
                request = new AdMobUnifiedNativeAlt(ctx, config);
                break;
			case 5:
				request = new AdMobInterstitial(ctx, config);
				break;
        }

        return request;
    }

    private static BaseAdLoader createSplashRequest(Context ctx, AdItem config)
    {
        config.getPriority();

        return null;
    }

    /**
     * Covers priority codes 1 to 5 only; any other priority returns null.
     */
    private static BaseAdLoader createAppnextRequest(Context ctx, AdItem config)
    {
        BaseAdLoader request = null;

        switch (config.getPriority())
        {
			case 1:
				request = new AppnextBanner(ctx, config);
				break;
            case 2:
                request = new AppnextInterstitial(ctx, config);
                break;
			case 3:
				request = new AppnextMediumRectangleBanner(ctx, config);
				break;
            case 4:
                request = new AppnextNativeStatic(ctx, config);
                break;
			case 5:
				request = new AppnextNative(ctx, config);
				break;
        }

        return request;
    }

    /**
     * Accepts priorities 1 to 5 and 7. Priority 6 has no case here and returns null, unlike in the
     * type-5 builder.
     */
    private static BaseAdLoader createFacebookRequest(Context ctx, AdItem config)
    {
        BaseAdLoader request = null;

        switch (config.getPriority())
        {
			case 1:
				request = new FacebookBanner(ctx, config);
				break;
            case 2:
                request = new FacebookNativeBanner(ctx, config);
                break;
			case 3:
				request = new FacebookRectangleBanner(ctx, config);
				break;
			case 4:
				request = new FacebookNativeAdLoader(ctx, config);
				break;
            case 5:
				request = new FacebookInterstitial(ctx, config);
				break;
			case 7:
				request = new FacebookNative(ctx, config);
				break;
        }
    
        return request;
    }

    /**
     * This is the only builder with a case for priority 6: codes 1 to 6 each create one loader,
     * and anything else gives null.
     */
    private static BaseAdLoader createMoPubRequest(Context ctx, AdItem config)
    {
        BaseAdLoader request = null;

        switch (config.getPriority())
        {
            case 1:
                request = new MoPubNativeViewLoader(ctx, config);
                break;
            case 2:
                request = new MoPubBannerLoader(ctx, config);
                break;
            case 3:
                request = new MoPubMediumRectangleLoader(ctx, config);
                break;
            case 4:
                request = new MoPubNativeLoader(ctx, config);
                break;
            case 5:
                request = new MoPubInterstitialLoader(ctx, config);
                break;
			case 6:
				request = new MoPubRewardedVideoLoader(ctx, config);
				break;
        }

        return request;
    }

    /**
     * Returns a fresh loader for a valid config, or null when the config is rejected or no case
     * matches. For example, type 3 with priority 5 reaches the type-3 builder and creates an
     * AdMobInterstitialLoader, while type 1 with priority 6 passes validation but returns null.
     */
    public static BaseAdLoader createRequest(Context ctx, AdItem config)
    {
        BaseAdLoader request = null;

        // Rejects a null config, an empty or null placement id, and a zero priority or type before
        // dispatch. Testing config for null first keeps the later getters from running on null.
        if (config == null || TextUtils.isEmpty(config.getPlacementId()) || config.getPriority() == 0 || config.getType() == 0)
        {
            // A rejected non-null config has its string form logged for debugging; a null config
            // is returned without logging.
            if (config != null)
			{
                AdLog.logDebugTag(StringDecoder.decode("") + config.toString());
			}
			
            return null;
        }

        switch (config.getType())
        {
            case 1:
                request = createFacebookRequest(ctx, config);
				break;
            case 2:
                request = createAdManagerRequest(ctx, config);
				break;
            case 3:
				request = createAdMobRequest(ctx, config);
				break;
            case 4:
                request = createAppnextRequest(ctx, config);
				break;
            case 5:
                request = createMoPubRequest(ctx, config);
				break;
            case 6:
                // The type-6 builder reads the priority but returns null, so this case yields null
                // whatever the priority.
                request = createSplashRequest(ctx, config);
                break;
            // Unknown type codes, including negative ones, leave request null.
            default:
                break;
        }

        return request;
    }
}
