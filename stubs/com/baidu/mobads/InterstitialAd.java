/*
 * Stand-in for the ad SDK, not the real one: with no network it serves a blank placeholder ad, ready
 * (onAdReady) on the main thread after the current call, as a load would be. A loaded interstitial
 * is shown over the activity at the loaded size; a tap reports onAdClick, closes it and reports
 * onAdDismissed.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * adId and AdSize are ignored, unlike the SDK, which loads the ad for that id.
 */
public class InterstitialAd {

    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;
    private int width;
    private int height;

    public InterstitialAd(Context context, String adId) {
        this.context = context;
    }

    public InterstitialAd(Context context, AdSize size, String adId) {
        this(context, adId);
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAdForVideoApp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void loadAdForVideoApp(int width, int height) {
        if (!BaiduManager.isInitialised(context)) {
            listener.onAdFailed(BaiduManager.NOT_INITIALISED);
            return;
        }
        this.width = width;
        this.height = height;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdReady();
        });
    }

    public void showAd(Activity activity) {
        if (activity == null || !loaded) {
            listener.onAdFailed(activity == null ? "no activity to show the ad in" : "no ad loaded");
            return;
        }
        AdPlaceholder ad = new AdPlaceholder(activity, Color.rgb(0x6a, 0x1b, 0x9a));
        ad.setOnClickListener(v -> {
            listener.onAdClick(this);
            ad.remove();
            listener.onAdDismissed();
        });
        activity.addContentView(ad, new ViewGroup.LayoutParams(width, height));
        listener.onAdPresent();
    }
}
