/* Stand-in for MoPub's AdapterHelper, written for this project: getAdView gives a new, empty FrameLayout for
 * the ad; nothing is rendered into it. */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        return new FrameLayout(context);
    }
}
