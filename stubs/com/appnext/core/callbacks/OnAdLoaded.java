/* Stand-in for Appnext's OnAdLoaded callback, written for this project. */
package com.appnext.core.callbacks;

import com.appnext.core.AppnextAdCreativeType;

public interface OnAdLoaded {
    void adLoaded(String placementID, AppnextAdCreativeType adCreativeType);
}
