/* Stand-in for Appnext's OnAdOpened callback, written for this project. */
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
