/* Stand-in for MoPub's MoPubReward, written for this project: the stand-in grants no rewards. */
package com.mopub.common;

public class MoPubReward {
}
