/*
 * Stand-in for the ad SDK, not the real one: with no network it serves at once a blank placeholder ad.
 * The reward video plays nothing: show() reports onAdShow, playCompletion, then onAdClose(1f).
 */
package com.baidu.mobads.rewardvideo;

import android.content.Context;

import com.baidu.mobads.BaiduManager;

/**
 * adId and option are ignored here, unlike the SDK, which loads the video for that id.
 */
public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }

    private final Context context;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adId, RewardVideoAdListener listener, boolean option) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        if (!BaiduManager.isInitialised(context)) {
            listener.onAdFailed(BaiduManager.NOT_INITIALISED);
            return;
        }
        listener.onVideoDownloadSuccess();
    }

    public void show() {
        listener.onAdShow();
        listener.playCompletion();
        listener.onAdClose(1f);
    }
}
