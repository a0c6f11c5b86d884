package android.core.support.ads.helper;

/**
 * The ad library's settings: pool size, cooldowns, daily caps and refresh times, as the config
 * gives them (AdParser.parseSettings), with defaults that let ads load.
 */
public class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();
    private Settings settings = new Settings();

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    /** Field names are the config's keys. Times are in milliseconds. */
    public static class Settings {
        public int maxRetries = 4;            // ads cached or loading per priority
        public long pauseDelay = 60000;       // Facebook network error cooldown
        public long lastShownDelay = 60000;   // AdMob no-fill cooldown
        public long rewardTimeout = 60000;    // Ad Manager no-fill cooldown
        public long minDelay = 0;             // Facebook interstitial: wait before the first load of the day
        public int maxConcurrentLoads = 2;    // Facebook interstitial: clicks a day
        public int batchSize = 20;            // Facebook interstitial: loads a day
        public int cacheLimit = 10;           // Facebook interstitial: shows a day
        public long retryInterval = 0;        // Facebook interstitial: wait after the last record
        public long connectTimeout = 0;       // AdMob interstitial: wait before the first load of the day
        public int interstitialDelay = 2;     // AdMob interstitial: clicks a day
        public int bufferSize = 20;           // AdMob interstitial: loads a day
        public int adTimeout = 10;            // AdMob interstitial: shows a day
        public long watchdogTimeout = 0;      // AdMob interstitial: wait after the last record
        public int skipDelay = 3;             // other AdMob ads: clicks a day
        public int adCount = 50;              // other AdMob ads: loads a day
        public int maxSlots = 50;             // other AdMob ads: shows a day
        public long bannerRefreshDelay = 0;   // other AdMob ads: wait after the last record
        public long sessionLength = 60000;    // a shown view ad expires this long after loading
        public int playCount = 3;             // shows before an ad's limit is reached
        public boolean muted = false;         // ad slot views read their excluded ad source
        public int cacheExpiry = 8000;        // ad slot views' refresh delay
    }

    public int getMaxRetries() { return settings.maxRetries; }

    public long getPauseDelay() { return settings.pauseDelay; }

    public long getLastShownDelay() { return settings.lastShownDelay; }

    public long getRewardTimeout() { return settings.rewardTimeout; }

    public long getMinDelay() { return settings.minDelay; }

    public int getMaxConcurrentLoads() { return settings.maxConcurrentLoads; }

    public int getBatchSize() { return settings.batchSize; }

    public int getCacheLimit() { return settings.cacheLimit; }

    public long getRetryInterval() { return settings.retryInterval; }

    public long getConnectTimeout() { return settings.connectTimeout; }

    public int getInterstitialDelay() { return settings.interstitialDelay; }

    public int getBufferSize() { return settings.bufferSize; }

    public int getAdTimeout() { return settings.adTimeout; }

    public long getWatchdogTimeout() { return settings.watchdogTimeout; }

    public int getSkipDelay() { return settings.skipDelay; }

    public int getAdCount() { return settings.adCount; }

    public int getMaxSlots() { return settings.maxSlots; }

    public long getBannerRefreshDelay() { return settings.bannerRefreshDelay; }

    public long getSessionLength() { return settings.sessionLength; }

    public int getPlayCount() { return settings.playCount; }

    public boolean isMuted() { return settings.muted; }

    public int getCacheExpiry() { return settings.cacheExpiry; }
}
