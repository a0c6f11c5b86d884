// Stand-in for the outside StartApp SDK helper WebApiResponse; written for this project.
package com.startapp.sdk.network.http;

public class WebApiResponse {
    /** The response body; "" when it is empty. */
    public String content;

    public WebApiResponse(String content) {
        this.content = content == null ? "" : content;
    }
}
