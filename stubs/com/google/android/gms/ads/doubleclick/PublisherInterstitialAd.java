/* Stand-in for Google Mobile Ads' PublisherInterstitialAd (Ad Manager), written for this project: the
 * InterstitialAd stand-in, loading, showing and answering the same way. */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public class PublisherInterstitialAd extends InterstitialAd {

    public PublisherInterstitialAd(Context context) {
        super(context);
    }
}
