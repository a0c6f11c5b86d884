/*
 * Brings up the third-party ad SDKs in two stages. initialize, given an AdPool built on the
 * Application, starts Audience Network, Google Mobile Ads and Appnext, stores the context and
 * hands the pool to AdManager. start, which needs an Activity, initializes MoPub once, marks the
 * initializer started and triggers loading of all ads. The volatile flags make each stage's result
 * visible to other threads.
 */
package android.core.support.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.core.support.ads.helper.AdLog;

import com.appnext.base.Appnext;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mivavan.randomvideo.StringDecoder;

public class AdSdkInitializer {
    private static final String           TAG         = StringDecoder.decode("");
    private static final AdSdkInitializer INSTANCE    = new AdSdkInitializer();
    private              Context          context     = null;
    private              volatile boolean mopubReady  = false;
    private              volatile boolean started     = false;

    public static Context getContext() {
        return INSTANCE.context;
    }

    public static synchronized void initialize(AdPool pool) {
        Context ctx = pool.getContext();
        // Any context that is not the Application is rejected with an exception.
        if (!(ctx instanceof Application)) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        // started is set only by start, so these three SDKs are initialized on every initialize
        // call made before start and skipped on calls after it.
        if (!isStarted()) {
            AudienceNetworkAds.initialize(ctx);
            MobileAds.initialize(ctx);
            Appnext.init(ctx);
        }
        INSTANCE.setContext(pool.getContext());
        AdManager.getInstance().init(pool);
    }

    /**
     * mopubReady is set right after initializeSdk returns, not when the listener reports
     * completion, so it marks that setup was requested and keeps later calls from repeating it.
     */
    private static void initMoPub(Activity activity) {
        if (INSTANCE.mopubReady) return;
        MoPub.setLocationAwareness(MoPub.LocationAwareness.TRUNCATED);
        MoPub.setLocationPrecision(4);

        // The app id comes from a string resource that BaseAdApplication requires to be non-empty
        // at startup.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(activity.getString(R.string.mopub_app_id))
                .withLogLevel(AdLog.isEnabled() ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.NONE)
                .withLegitimateInterestAllowed(true).build();

        SdkInitializationListener initializationListener = new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                AdLog.logInfoTagged(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        };

        MoPub.initializeSdk(activity, sdkConfiguration, initializationListener);
        INSTANCE.mopubReady = true;
    }

    /**
     * Only the first call does work; started is set after MoPub setup, so an exception there
     * leaves it false and a later call retries. loadAllAds throws if AdManager.init has not run,
     * so initialize must come first.
     */
    public static void start(Activity activity) {
        if (INSTANCE.started) return;
        AdLog.logError(TAG, StringDecoder.decode(""));
        initMoPub(activity);
        AdLog.logError(TAG, StringDecoder.decode(""));
        INSTANCE.started = true;
        AdManager.getInstance().loadAllAds();
    }

    public static boolean isMoPubReady() {
        return INSTANCE.mopubReady;
    }

    public static boolean isStarted() {
        return INSTANCE.started;
    }

    public static String getSdkTag() {
        return StringDecoder.decode("");
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
