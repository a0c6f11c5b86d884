/* Stand-in for MoPub's SdkInitializationListener, written for this project. */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
