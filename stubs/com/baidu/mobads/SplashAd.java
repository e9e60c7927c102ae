/*
 * Stand-in for the ad SDK, not the real one: with no network it serves at once a blank placeholder ad.
 * The splash fills its container; a tap reports onAdClick, closes it and reports onAdDismissed.
 */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

/**
 * adId is ignored and nothing is fetched, unlike the SDK's splash, which loads the ad for that id.
 */
public class SplashAd {

    public SplashAd(Context context, ViewGroup container, SplashLpCloseListener listener, String adId, boolean clickable) {
        if (!BaiduManager.isInitialised(context)) {
            listener.onAdFailed(BaiduManager.NOT_INITIALISED);
            return;
        }
        AdPlaceholder ad = new AdPlaceholder(context, Color.rgb(0x2e, 0x7d, 0x32));
        if (clickable) {
            ad.setOnClickListener(v -> {
                listener.onAdClick();
                ad.remove();
                listener.onAdDismissed();
            });
        }
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdPresent();
    }
}
