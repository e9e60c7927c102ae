/*
 * Connects script calls from a UZWebView to the Baidu mobile ads SDK. Each jsmethod_ reads its
 * parameters from the UZModuleContext and checks adId, and most also check a rect. It then builds
 * an SDK ad object and reports its own outcome and every SDK callback to that same context through
 * JsonUtil.formatResult. Failures pass false with a numeric code, and successes pass true, an
 * event name and code -1. Banner, splash and patch video views are placed in the current window,
 * while interstitial and reward video ads show themselves from their load callbacks. The newest
 * banner, interstitial, patch and reward objects are kept in fields that each new call overwrites.
 */
package com.fennotec.baidumobads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobad.nativevideo.PatchVideoNative;
import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.BaiduManager;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

public class baiduMobAds extends UZModule {

    /**
     * Interstitial created by the latest showInterstitialAd call.
     */
    private InterstitialAd mInterAd;
    /**
     * Banner currently in the window, or null before any showBanner and after closeBanner.
     */
    private AdView adView;
    /**
     * Patch video object from the latest showPatchVideo call.
     */
    private PatchVideoNative mPrerollView;     //前贴片
    /**
     * Reward video object from the latest showRewardVideo call.
     */
    private RewardVideoAd mRewardVideoAd;      // 激励视频广告

    public baiduMobAds(UZWebView webView) {
        super(webView);
    }

    /**
     * Only checks that the "appId" feature value configured for this module is non-empty; the
     * value itself is not passed to the SDK here. HTTPS support is switched off before
     * BaiduManager.init runs, then event "init" is reported. An empty or missing appId gives code
     * 1 and the SDK is left uninitialized.
     */
    public void jsmethod_init(final UZModuleContext moduleContext) {
        String appId = getFeatureValue("baiduMobAds", "appId");
        if (!TextUtils.isEmpty(appId)) {
            AdSettings.setSupportHttps(false);
            BaiduManager.init(moduleContext.getContext());
            JsonUtil.formatResult(true, "init", -1, null, moduleContext);
        } else {
            JsonUtil.formatResult(false, null, 1, "appId为空", moduleContext);
        }
    }

    public void jsmethod_showBanner(final UZModuleContext moduleContext) {
        // optString yields an empty string for a missing key, so a missing adId and an empty one
        // both fail with code 1.
        String adId = moduleContext.optString("adId");
        if (TextUtils.isEmpty(adId)) {
            JsonUtil.formatResult(false, null, 1, "adId为空", moduleContext);
        } else {
            JSONObject rect = moduleContext.optJSONObject("rect");
            if (rect == null) {
                JsonUtil.formatResult(false, null, 2, "rect为空", moduleContext);
                return;
            }
            // Missing rect keys read as 0 through optInt. A width or height of 0 becomes
            // MATCH_PARENT. For example, rect {x:10, y:20} gives a view that fills the parent's
            // remaining width and height after a left margin of 10 and a top margin of 20.
            int x = rect.optInt("x", 0);
            int y = rect.optInt("y");
            int w = rect.optInt("w");
            int h = rect.optInt("h");
            if (w == 0) {
                w = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (h == 0) {
                h = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // The field holds only the latest banner, so an earlier one is destroyed and taken off
            // first. closeBanner acts on whichever banner was created last.
            if (adView != null) {
                adView.destroy();
                removeViewFromCurWindow(adView);
            }
            adView = new AdView(moduleContext.getContext(), adId);
            // Every callback shows a Toast and reports to the same moduleContext. Only onAdFailed
            // reports false, with code 3 and the SDK's reason as the message.
            adView.setListener(new AdViewListener() {
                @Override
                public void onAdSwitch() {
                    Toast.makeText(moduleContext.getContext(), "onAdSwitch", Toast.LENGTH_SHORT).show();
                    JsonUtil.formatResult(true, "onAdSwitch", -1, null, moduleContext);
                }

                @Override
                public void onAdShow(JSONObject info) {
                    Toast.makeText(moduleContext.getContext(), "onAdShow", Toast.LENGTH_SHORT).show();
                    JsonUtil.formatResult(true, "onAdShow", -1, null, moduleContext);
                }

                @Override
                public void onAdReady(AdView adView) {
                    Toast.makeText(moduleContext.getContext(), "onAdReady", Toast.LENGTH_SHORT).show();
                    JsonUtil.formatResult(true, "onAdReady", -1, null, moduleContext);
                }

                @Override
                public void onAdFailed(String reason) {
                    Toast.makeText(moduleContext.getContext(), reason, Toast.LENGTH_SHORT).show();
                    JsonUtil.formatResult(false, "onAdFailed", 3, reason, moduleContext);
                }

                @Override
                public void onAdClick(JSONObject info) {
                    Toast.makeText(moduleContext.getContext(), "onAdClick", Toast.LENGTH_SHORT).show();
                    JsonUtil.formatResult(true, "onAdClick", -1, null, moduleContext);
                }

                @Override
                public void onAdClose(JSONObject info) {
                    Toast.makeText(moduleContext.getContext(), "onAdClose", Toast.LENGTH_SHORT).show();
                    JsonUtil.formatResult(true, "onAdClose", -1, null, moduleContext);
                }
            });
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w,h);
            rlp.leftMargin = x;
            rlp.topMargin = y;
            insertViewToCurWindow(adView, rlp);
            // "showBanner" is reported as soon as the view is inserted, whether or not the ad
            // later loads; a load failure comes separately through onAdFailed.
            JsonUtil.formatResult(true, "showBanner", -1, null, moduleContext);
        }
    }

    /**
     * Sends no result at all when no banner is shown.
     */
    public void jsmethod_closeBanner(final UZModuleContext moduleContext) {
        // The field is cleared after destroy and removal, so a second call finds null and does
        // nothing.
        if (adView != null) {
            adView.destroy();
            removeViewFromCurWindow(adView);
            adView = null;
            JsonUtil.formatResult(true, "closeBanner", -1, null, moduleContext);
        }
    }

    /**
     * Uses the same adId and rect checks and the same sizing as showBanner. The container built
     * here is local and not kept in a field, so only the listener's dismiss and failure callbacks
     * remove it.
     */
    public void jsmethod_showSplash(final UZModuleContext moduleContext) {
        String adId = moduleContext.optString("adId");
        if (TextUtils.isEmpty(adId)) {
            JsonUtil.formatResult(false, null, 1, "adId为空", moduleContext);
        } else {
            JSONObject rect = moduleContext.optJSONObject("rect");
            if (rect == null) {
                JsonUtil.formatResult(false, null, 2, "rect为空", moduleContext);
                return;
            }
            int x = rect.optInt("x", 0);
            int y = rect.optInt("y");
            int w = rect.optInt("w");
            int h = rect.optInt("h");
            if (w == 0) {
                w = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (h == 0) {
                h = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            // These two values choose how the container is inserted. An empty fixedOn uses the
            // plain insert. A fixedOn with an empty fixed passes true. Otherwise Boolean.valueOf
            // decides, so only "true" in any letter case gives true and, for example, "yes" gives
            // false.
            String fixedOn = moduleContext.optString("fixedOn");
            String fixed = moduleContext.optString("fixed");

            final RelativeLayout relativeLayout = new RelativeLayout(moduleContext.getContext());
            SplashLpCloseListener listener = new SplashLpCloseListener() {
                public void onLpClosed() {
                    //落地页关闭
                    JsonUtil.formatResult(true, "onLpClosed", -1, null, moduleContext);
                }

                // The container is removed before onAdDismissed is reported.
                public void onAdDismissed() {
                    //关闭当前闪屏
                    removeViewFromCurWindow(relativeLayout);
                    JsonUtil.formatResult(true, "onAdDismissed", -1, null, moduleContext);
                }

                @Override
                public void onAdFailed(String reason) {
                    removeViewFromCurWindow(relativeLayout);
                    // A failure reports no event name, with code 3 and the SDK's reason.
                    JsonUtil.formatResult(false, null, 3, reason, moduleContext);
                }

                @Override
                public void onAdPresent() {
                    JsonUtil.formatResult(true, "onAdPresent", -1, null, moduleContext);
                }

                @Override
                public void onAdClick() {
                    JsonUtil.formatResult(true, "onAdClick", -1, null, moduleContext);
                }
            };
            // The black container is the space the splash SDK draws into, taken off again when the
            // splash is dismissed or fails. The same rlp is set on the view and passed to the
            // insert call.
            relativeLayout.setBackgroundColor(Color.BLACK);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w,h);
            rlp.leftMargin = x;
            rlp.topMargin = y;
            relativeLayout.setLayoutParams(rlp);

            if (TextUtils.isEmpty(fixedOn)) {
                insertViewToCurWindow(relativeLayout, rlp);
            } else {
                if (TextUtils.isEmpty(fixed)) {
                    insertViewToCurWindow(relativeLayout, rlp, fixedOn, true);
                } else {
                    insertViewToCurWindow(relativeLayout, rlp, fixedOn, Boolean.valueOf(fixed));
                }
            }
            // The SplashAd is created only after its container has been inserted. The object is
            // not kept, so its listener carries every later result.
            new SplashAd(moduleContext.getContext(), relativeLayout, listener, adId, true);
        }
    }

    public void jsmethod_showInterstitialAd(final UZModuleContext moduleContext) {
        String adId = moduleContext.optString("adId");
        if (TextUtils.isEmpty(adId)) {
            JsonUtil.formatResult(false, null, 1, "adId为空", moduleContext);
        } else {
            // An empty type becomes "other", which skips the rect and uses loadAd. Any other
            // value, even an unknown one, needs a rect (code 2 if missing) and loads with
            // loadAdForVideoApp(w, h). Only "beforeVideo" and "pauseVideo" pick a video AdSize, so
            // type "foo" builds the default interstitial but still loads with the rect size.
            String type = moduleContext.optString("type");
            if (TextUtils.isEmpty(type)) {
                type = "other";
            }
            // These zero defaults stay only for "other"; every other type overwrites them from the
            // rect.
            int x = 0;
            int y = 0;
            int w = 0;
            int h = 0;
            if (!type.equals("other")) {
                JSONObject rect = moduleContext.optJSONObject("rect");
                if (rect == null) {
                    JsonUtil.formatResult(false, null, 2, "rect为空", moduleContext);
                    return;
                }
                x = rect.optInt("x", 0);
                y = rect.optInt("y");
                w = rect.optInt("w");
                h = rect.optInt("h");
                if (w == 0) {
                    w = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if (h == 0) {
                    h = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
            String fixedOn = moduleContext.optString("fixedOn");
            String fixed = moduleContext.optString("fixed");

            if (type.equals("beforeVideo")) {
                mInterAd = new InterstitialAd(moduleContext.getContext(), AdSize.InterstitialForVideoBeforePlay, adId);
            } else if (type.equals("pauseVideo")) {
                mInterAd = new InterstitialAd(moduleContext.getContext(), AdSize.InterstitialForVideoPausePlay, adId);
            } else {
                mInterAd = new InterstitialAd(moduleContext.getContext(), adId);
            }
            // The listener captures this local copy, so onAdReady shows the ad built by this call
            // even after a later call has replaced mInterAd.
            final InterstitialAd interAd = mInterAd;
            mInterAd.setListener(new InterstitialAdListener() {
                @Override
                public void onAdReady() {
                    JsonUtil.formatResult(true, "onAdReady", -1, null, moduleContext);
                    // The ad is shown as soon as it is ready, in the Activity found by walking the
                    // context chain; when none is found, null is passed to showAd.
                    interAd.showAd(getActivityByContext(moduleContext.getContext()));
                }

                @Override
                public void onAdPresent() {
                    JsonUtil.formatResult(true, "onAdPresent", -1, null, moduleContext);
                }

                @Override
                public void onAdClick(InterstitialAd interstitialAd) {
                    JsonUtil.formatResult(true, "onAdClick", -1, null, moduleContext);
                }

                @Override
                public void onAdDismissed() {
                    JsonUtil.formatResult(true, "onAdDismissed", -1, null, moduleContext);
                }

                @Override
                public void onAdFailed(String reason) {
                    JsonUtil.formatResult(false, null, 3, reason, moduleContext);
                }
            });
            if (!type.equals("other")) {
                mInterAd.loadAdForVideoApp(w, h);
            } else {
                mInterAd.loadAd();
            }
            Log.e("ret",getActivityByContext(moduleContext.getContext()) + "");
        }
    }

    //激励视频广告
    public void jsmethod_showRewardVideo(final UZModuleContext moduleContext) {
        String adId = moduleContext.optString("adId");
        if (TextUtils.isEmpty(adId)) {
            JsonUtil.formatResult(false, null, 1, "adId为空", moduleContext);
        } else {
            // A one-element array lets the anonymous listener reach the RewardVideoAd that is
            // still being constructed when the listener is created, since a final local variable
            // cannot be read inside its own initializer.
            final RewardVideoAd[] rewardVideoAd = new RewardVideoAd[1];
            mRewardVideoAd = rewardVideoAd[0] = new RewardVideoAd(moduleContext.getContext(), adId, new RewardVideoAd.RewardVideoAdListener() {
                public void onAdShow() {
                    JsonUtil.formatResult(true, "onAdShow", -1, null, moduleContext);
                }
                public void onAdClick() {
                    JsonUtil.formatResult(true, "onAdClick", -1, null, moduleContext);
                }
                public void onAdClose(float playScale) {
                    JsonUtil.formatResult(true, "onAdClose", -1, null, moduleContext);
                }
                public void onAdFailed(String reason) {
                    // Here a load failure uses code 2, and a failed video download below uses code
                    // 3.
                    JsonUtil.formatResult(false, null, 2, reason, moduleContext);
                }
                public void onVideoDownloadSuccess() {
                    JsonUtil.formatResult(true, "onVideoDownloadSuccess", -1, null, moduleContext);
                    // Shows this call's own ad, even when showRewardVideo was called again since.
                    rewardVideoAd[0].show();
                }
                public void onVideoDownloadFailed() {
                    JsonUtil.formatResult(false, null, 3, "视频缓存失败", moduleContext);
                }
                public void playCompletion() {
                    JsonUtil.formatResult(true, "playCompletion", -1, null, moduleContext);
                }
            }, false);
            // load only starts the request; the ad is shown later, from onVideoDownloadSuccess.
            mRewardVideoAd.load();
        }
    }
    //前贴片视频
    public void jsmethod_showPatchVideo(final UZModuleContext moduleContext) {
        // Uses the same adId and rect validation, sizing and fixedOn/fixed placement as
        // showSplash, with a black container inserted before PatchVideoNative receives it.
        String adId = moduleContext.optString("adId");
        if (TextUtils.isEmpty(adId)) {
            JsonUtil.formatResult(false, null, 1, "adId为空", moduleContext);
        } else {
            JSONObject rect = moduleContext.optJSONObject("rect");
            if (rect == null) {
                JsonUtil.formatResult(false, null, 2, "rect为空", moduleContext);
                return;
            }
            int x = rect.optInt("x", 0);
            int y = rect.optInt("y");
            int w = rect.optInt("w");
            int h = rect.optInt("h");
            if (w == 0) {
                w = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (h == 0) {
                h = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            String fixedOn = moduleContext.optString("fixedOn");
            String fixed = moduleContext.optString("fixed");
            RelativeLayout relativeLayout = new RelativeLayout(moduleContext.getContext());
            relativeLayout.setBackgroundColor(Color.BLACK);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w,h);
            rlp.leftMargin = x;
            rlp.topMargin = y;
            relativeLayout.setLayoutParams(rlp);

            if (TextUtils.isEmpty(fixedOn)) {
                insertViewToCurWindow(relativeLayout, rlp);
            } else {
                if (TextUtils.isEmpty(fixed)) {
                    insertViewToCurWindow(relativeLayout, rlp, fixedOn, true);
                } else {
                    insertViewToCurWindow(relativeLayout, rlp, fixedOn, Boolean.valueOf(fixed));
                }
            }

            mPrerollView = new PatchVideoNative(moduleContext.getContext(), adId, relativeLayout, new PatchVideoNative.IPatchVideoNativeListener() {
                @Override
                public void onAdLoad(String type) {
                    // The SDK's type string is appended to the event name, so a script has to
                    // match on the "onAdLoad:" prefix.
                    JsonUtil.formatResult(true, "onAdLoad:" + type, -1, null, moduleContext);
                }

                @Override
                public void onAdFailed(NativeErrorCode errorCode) {
                    // The error code's string form becomes the message, reported with code 3.
                    JsonUtil.formatResult(false, null, 3, errorCode + "", moduleContext);
                }

                @Override
                public void playCompletion() {
                    JsonUtil.formatResult(true, "playCompletion", -1, null, moduleContext);
                }

                /**
                 * 广告播放过程中出现错误
                 */
                @Override
                public void playError() {
                    // Playback errors report code 4 with an empty message.
                    JsonUtil.formatResult(false, null, 4, "", moduleContext);
                }

                /**
                 * 曝光回调
                 */
                @Override
                public void onAdShow() {
                    JsonUtil.formatResult(true, "onAdShow", -1, null, moduleContext);
                }

                /**
                 * 点击回调
                 */
                @Override
                public void onAdClick() {
                    JsonUtil.formatResult(true, "onAdClick", -1, null, moduleContext);
                }
            });
            // 请求广告，设置下载类广告的确认策略
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(1)
                    .build();
            // The request is sent only after the container is in the window and the listener is
            // attached.
            mPrerollView.requestAd(requestParameters);
        }
    }
	

    /**
     * Follows getBaseContext from wrapper to wrapper until it meets an Activity. The Activity
     * check sits inside the loop because an Activity is itself a ContextWrapper. Returns null when
     * the chain ends at a context that is not a wrapper, or when context is null, since instanceof
     * is false for null.
     */
    public static Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
