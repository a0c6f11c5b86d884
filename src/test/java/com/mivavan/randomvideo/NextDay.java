package com.mivavan.randomvideo;

import android.os.SystemClock;

/**
 * Under Robolectric the app reads a test clock that starts near zero, while the ad library ignores a
 * show request within 1.5 s of the last one (a time kept across tests). Each call moves the app's
 * clock a day past the last call's.
 */
public final class NextDay {
    private static long day = System.currentTimeMillis();

    public static void start() {
        day += 86_400_000L;
        SystemClock.setCurrentTimeMillis(day);
    }
}
