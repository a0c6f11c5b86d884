/* Stand-in for Appnext's NativeAdRequest, written for this project: keeps the creative type only. */
package com.appnext.nativeads;

public class NativeAdRequest {
    private CreativeType creativeType;

    public enum CreativeType {
        STATIC_ONLY
    }

    public NativeAdRequest setCreativeType(CreativeType creativeType) {
        this.creativeType = creativeType;
        return this;
    }
}
