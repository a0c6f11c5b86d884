/*
 * Application base class that fixes the startup order of the ad stack. onCreate first gives each
 * non-main process its own WebView data directory on Android 9 and later, then checks that
 * required SDK ids exist, then runs the subclass hooks around the ad setup: initConfig, then the
 * AdPool and SDK initialization with activity tracking, then initModules, initAdSdks and
 * initAnalytics. Subclasses supply those hooks and the process name the check uses.
 */
package android.core.support.ads;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mivavan.randomvideo.StringDecoder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

public abstract class BaseAdApplication extends Application {

    /**
     * Finds this process by matching its pid among the app's running processes; returns null for a
     * null context or when nothing matches.
     */
    private String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = context.getSystemService(ActivityManager.class);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    private void initAdsAndLifecycle() {
        // The AdPool constructor reads AdSettings' max retries, so it sees whatever settings are
        // in effect after initConfig.
        AdSdkInitializer.initialize(new AdPool(this));
        // Registering the tracker lets it receive every activity lifecycle callback of the app.
        registerActivityLifecycleCallbacks(AdManager.getInstance().getTracker());
    }

    /**
     * Throws when getMainProcessName returns empty. Processes named in the fixed three-name list
     * skip the checks; any other needs non-empty Facebook and MoPub app ids and a Google
     * application id that is neither empty nor equal to a fixed decoded value. A failure stops
     * onCreate before any SDK starts.
     */
    private void checkRequiredKeys() {
        String currentProcessName = getMainProcessName();
        if (TextUtils.isEmpty(currentProcessName)) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        List<String> needCheckProcesses = Arrays.asList(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        if (needCheckProcesses.contains(currentProcessName)) {
            return;
        }

        if (TextUtils.isEmpty(getString(R.string.facebook_app_id))) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        String googleAppId = getString(R.string.google_application_id);
        if (TextUtils.isEmpty(googleAppId) || TextUtils.equals(StringDecoder.decode(""), googleAppId)) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        if (TextUtils.isEmpty(getString(R.string.mopub_app_id))) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
    }


    /**
     * Appends a newline after every line, so a non-empty result always ends in one; any error,
     * including a missing resource, gives an empty string, and try-with-resources closes the
     * stream.
     */
    public static String readRawResource(Context ctx, int resId) {
        try (final InputStream inputStream = ctx.getResources().openRawResource(resId)) {
            InputStreamReader inputreader = new InputStreamReader(inputStream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line = "";
            StringBuffer text = new StringBuffer("");
            while ((line = buffreader.readLine()) != null) {
                text.append(line);
                text.append("\n");
            }
            return text.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Android allows setDataDirectorySuffix only before WebView is first used in the process, so
     * onCreate calls this before anything else; the process named after the package keeps the
     * default directory.
     */
    private void setWebViewDataSuffix(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName(context);
            String packageName = context.getPackageName();
            if (!packageName.equals(processName)) {
                //为不同的进程设置不同的WebView数据文件路径
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //兼容Android 9
            setWebViewDataSuffix(this);
        }
        checkRequiredKeys();
        initConfig();
        initAdsAndLifecycle();
        initModules();
        initAdSdks();
        initAnalytics();
    }

    protected abstract void initConfig();

    protected abstract void initAnalytics();

    protected abstract void initModules();

    protected abstract void initAdSdks();

    protected abstract String getMainProcessName();
}
