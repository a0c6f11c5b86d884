/* Stand-in for Appnext's BannerSize, written for this project. */
package com.appnext.banners;

public enum BannerSize {
    BANNER,
    MEDIUM_RECTANGLE
}
