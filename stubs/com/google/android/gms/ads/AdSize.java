/* Stand-in for Google Mobile Ads' AdSize, written for this project: a width and a height in dp
 * (-1 is full width, -2 is automatic height). */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner of the given width (dp) whose height the stand-in leaves automatic. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, -2);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
