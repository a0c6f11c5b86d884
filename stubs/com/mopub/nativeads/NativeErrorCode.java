/* Stand-in for MoPub's NativeErrorCode, written for this project: the codes the app names. toString() is the
 * constant's name; getIntCode() is this stand-in's own number. */
package com.mopub.nativeads;

public enum NativeErrorCode {
    EMPTY_AD_RESPONSE(1),
    CONNECTION_ERROR(2),
    UNSPECIFIED(3);

    private final int intCode;

    NativeErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
