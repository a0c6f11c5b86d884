/* Stand-in for Appnext's OnAdClicked callback, written for this project. */
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
