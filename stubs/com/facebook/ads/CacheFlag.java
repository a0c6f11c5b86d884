/* Stand-in for Facebook Audience Network's CacheFlag, written for this project. */
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
