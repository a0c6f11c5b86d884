/* Stand-in for Google Mobile Ads' AdRequest, written for this project: carries nothing. */
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
