package com.mivavan.randomvideo;

import android.os.SystemClock;

/**
 * Robolectric instruments the ad library (its package starts with "android."), so it reads a test
 * clock that restarts near zero in every test, while AdManager ignores a show request within 1.5 s of
 * the last one, a time it keeps across tests. Each call moves that clock a day past the last call's.
 */
public final class NextDay {
    private static long day = System.currentTimeMillis();

    public static void start() {
        day += 86_400_000L;
        SystemClock.setCurrentTimeMillis(day);
    }
}
