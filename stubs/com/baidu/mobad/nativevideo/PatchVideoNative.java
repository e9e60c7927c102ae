/*
 * Stand-in for the ad SDK, not the real one: with no network it serves at once a blank placeholder ad.
 * The patch video fills its container and reports onAdLoad("video"), onAdShow, then
 * playCompletion; a tap reports onAdClick.
 */
package com.baidu.mobad.nativevideo;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdPlaceholder;
import com.baidu.mobads.BaiduManager;

/**
 * adId and the request parameters are ignored, unlike the SDK, which loads the ad for that id.
 */
public class PatchVideoNative {

    public interface IPatchVideoNativeListener {
        void onAdLoad(String type);

        void onAdFailed(NativeErrorCode errorCode);

        void playCompletion();

        void playError();

        void onAdShow();

        void onAdClick();
    }

    private final Context context;
    private final ViewGroup container;
    private final IPatchVideoNativeListener listener;

    public PatchVideoNative(Context context, String adId, ViewGroup container, IPatchVideoNativeListener listener) {
        this.context = context;
        this.container = container;
        this.listener = listener;
    }

    public void requestAd(RequestParameters params) {
        if (!BaiduManager.isInitialised(context)) {
            listener.onAdFailed(NativeErrorCode.LOAD_AD_FAILED);
            return;
        }
        AdPlaceholder ad = new AdPlaceholder(context, Color.rgb(0xbf, 0x36, 0x0c));
        ad.setOnClickListener(v -> listener.onAdClick());
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdLoad("video");
        listener.onAdShow();
        listener.playCompletion();
    }
}
