/* Stand-in for MoPub's MoPubErrorCode, written for this project: the codes the app names. toString() is the
 * constant's name; getIntCode() is this stand-in's own number. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL(1),
    NO_CONNECTION(2),
    UNSPECIFIED(3);

    private final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
