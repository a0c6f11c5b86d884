/* Stand-in for Appnext's OnAdError callback, written for this project. */
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
