/* Stand-in for Google Mobile Ads' PublisherAdRequest (Ad Manager), written for this project: carries nothing. */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    private PublisherAdRequest() {
    }

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
