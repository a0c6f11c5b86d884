/* Stand-in for Appnext's OnAdClosed callback, written for this project. */
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
