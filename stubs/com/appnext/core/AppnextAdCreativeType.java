/* Stand-in for Appnext's AppnextAdCreativeType, written for this project: stand-in ads are static. */
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC
}
