/* Stand-in for the ad SDK, not the real one: with no network it serves at once a blank placeholder ad. */
package com.baidu.mobads;

/**
 * Stored but never read here, unlike in the SDK.
 */
public class AdSettings {

    private static boolean supportHttps = true;

    public static void setSupportHttps(boolean support) {
        supportHttps = support;
    }
}
