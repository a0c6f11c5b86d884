package android.core.support.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.appnext.base.Appnext;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the ad library tests share: the library joined as APP joins it, ad unit JSON, load counts, its clock.
 * The library's package starts with "android.", so Robolectric instruments it: its System.currentTimeMillis
 * is the looper clock, which starts at 100 in every test and moves only with idleFor.
 */
public final class Ads {
    public static long now() {
        return SystemClock.uptimeMillis();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Moves the clock past AdManager's guard against a show within 1.5 s of the last (it outlives a test). */
    public static void pastShowGuard() throws ReflectiveOperationException {
        Field last = AdManager.class.getDeclaredField("lastRequestTime");
        last.setAccessible(true);
        long wait = (long) last.get(AdManager.getInstance()) + 1500 - now();
        idleFor(Math.max(wait, 0) + 1);
    }

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** SDKs started; a new pool and loader, as APP.onCreate gives them (earlier tests' ads are gone). */
    public static AdPool fresh() {
        AdSdkInitializer.start(activity());
        idle();
        AdPool pool = new AdPool(RuntimeEnvironment.getApplication());
        AdSdkInitializer.initialize(pool);
        return pool;
    }

    /** Ad units as the raw JSON lists them; per unit: placement id, type, priority, weight. */
    public static String units(Object... f) {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < f.length; i += 4) {
            b.append(i == 0 ? "{" : ",{").append("\"placementId\":\"").append(f[i]).append("\",\"type\":").append(f[i + 1])
                    .append(",\"priority\":").append(f[i + 2]).append(",\"weight\":").append(f[i + 3]).append('}');
        }
        return b.append(']').toString();
    }

    /** Installs the Facebook app and Google Play, without which release mode drops those items. */
    public static void installNetworkApps() {
        install("com.facebook.katana", "com.android.vending");
    }

    public static void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** The analytics events reported for the placement, in order ("ad_finish" is a load started). */
    public static List<String> events(String placementId) {
        Pattern p = Pattern.compile("^(\\w+) .*placement=" + Pattern.quote(placementId) + "[,}]");
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            Matcher m = p.matcher(item.msg);
            if (m.find()) events.add(m.group(1));
        }
        return events;
    }

    public static int loads(String placementId) {
        return Collections.frequency(events(placementId), "ad_finish");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void resetHooks() {
        MobileAds.loadError = null;
        AudienceNetworkAds.loadError = null;
        Appnext.loadError = null;
        MoPub.loadError = null;
    }
}
