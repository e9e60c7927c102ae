/* Stand-in for the ad SDK, not the real one: with no network it serves at once a blank placeholder ad. */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
