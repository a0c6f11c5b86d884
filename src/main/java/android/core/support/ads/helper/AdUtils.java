/*
 * Device checks for the ad code: whether given packages are installed, and a once-a-day test
 * backed by SharedPreferences.
 */
package android.core.support.ads.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.Calendar;

public class AdUtils {

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
     * the only failure mapped to false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the Facebook app is installed. */
    public static boolean hasKnownPackage(Context context) {
        return isInstalled(context, "com.facebook.katana");
    }

    /** Whether Google Play is installed. */
    public static boolean hasSpecificPackage(Context context) {
        return isInstalled(context, "com.android.vending");
    }

    /** Whether today's date is the one stored at the last call; stores today's. */
    public static boolean isSameDayOfMonth(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ad_utils", Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, and month*100 + day stays below 10000 (at most 11*100 + 31
        // = 1131), so the year, month and day parts never overlap in the number.
        int today = calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        int lastDay = preferences.getInt("day_of_month", -1);
        // The stored value is overwritten before returning, so the first call of a day returns
        // false and later calls that day return true; with nothing stored, -1 never matches.
        preferences.edit().putInt("day_of_month", today).apply();
        return lastDay == today;
    }
}
