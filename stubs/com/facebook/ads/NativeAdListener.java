/* Stand-in for Facebook Audience Network's NativeAdListener, written for this project. */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
