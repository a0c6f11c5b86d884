package android.core.support.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

/** Values that analytics reports with the ad config. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The app's version name, or "" if it can't be read. */
    public String getConfigValue(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
