package com.mivavan.randomvideo;

import android.core.support.ads.AdConfigStore;

public class AdSettings {
    public static final String adsEnabledKey = StringDecoder.decode(""  );
    public static final String interstitialEnabledKey = StringDecoder.decode(""  );
    public static final String urlKey = StringDecoder.decode(""  );
    public static final String videoAdsEnabledKey = StringDecoder.decode(""  );
    public static final String timeoutKey = StringDecoder.decode(""  );

    public static int getTimeout() {
        return AdConfigStore.getInstance().getInt( timeoutKey, 12000 );
    }

    public static String getUrl() {
        return AdConfigStore.getInstance().getString( urlKey, "" );
    }

    public static boolean isVideoAdsEnabled() {
        return AdConfigStore.getInstance().getInt( videoAdsEnabledKey, -1 ) == 1;
    }

    public static boolean isAdsEnabled() {
        return AdConfigStore.getInstance().getInt( adsEnabledKey, -1 ) == 1;
    }

    public static boolean isInterstitialEnabled() {
        return AdConfigStore.getInstance().getInt( interstitialEnabledKey, -1 ) == 1;
    }
}
