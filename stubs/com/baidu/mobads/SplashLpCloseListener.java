/* Stand-in for the ad SDK, not the real one: with no network it serves at once a blank placeholder ad. */
package com.baidu.mobads;

public interface SplashLpCloseListener {
    void onLpClosed();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();
}
