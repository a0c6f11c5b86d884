/* Stand-in for MoPub's MoPubLog, written for this project: only its log levels. */
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel {
        DEBUG,
        NONE
    }
}
