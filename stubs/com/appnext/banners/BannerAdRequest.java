/* Stand-in for Appnext's BannerAdRequest, written for this project: carries nothing. */
package com.appnext.banners;

public class BannerAdRequest {
}
