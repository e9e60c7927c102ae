/*
 * Drives the baiduMobAds module under Robolectric against the ad stubs, checking both the answers
 * each jsmethod gives and where its views land. Every test builds a fresh activity whose window
 * holds the page "main". Views the module puts over the page show up as later children of window,
 * and interstitials as later children of the activity's content view. Event lists compare in
 * arrival order, including events that were posted to the main looper.
 */
package com.fennotec.baidumobads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduMobAdsTest {

    /**
     * Same text as the stub's BaiduManager.NOT_INITIALISED, which the ad stubs report as the
     * failure reason.
     */
    private static final String NOT_INITIALISED = "BaiduManager.init was not called";
    /**
     * What a zero or missing width or height, or the plain interstitial's size, is expected to
     * become.
     */
    private static final int FULL = ViewGroup.LayoutParams.MATCH_PARENT;

    private JSONObject last;
    /**
     * ORed over every answer, so a single delete=true anywhere in a test leaves it true.
     */
    private boolean deleted;
    private Activity activity;
    private ViewGroup window;
    private baiduMobAds module;

    @Before
    public void setUp() throws Exception {
        // Robolectric gives each test a new application, so BaiduManager's per-application flag
        // starts cleared and tests that want ads call init themselves.
        start("{baiduMobAds:{appId:'app-1'}}");
    }

    private void start(String features) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UZWebView page = Example.page(activity, new JSONObject(features));
        // Child 0 of window is the page, so a window count of 1 means nothing was added over it.
        window = (ViewGroup) page.getParent();
        module = new baiduMobAds(page);
    }

    /** Calls jsmethod_name as the engine does; the list gathers this call's results as they come. */
    private List<String> call(String name, String args) throws Exception {
        // The list is fresh for each call. Because the callback is kept, results that come after
        // call returns, such as a tap's onAdClick, still land in it.
        List<String> events = new ArrayList<>();
        Example.call(module, name, new UZModuleContext(activity, new JSONObject(args)) {
            @Override
            public void success(JSONObject ret, boolean delete) {
                last = ret;
                deleted |= delete;
                // A success records its evt and a failure records code:msg, so
                // {status:false,code:3,msg:NOT_INITIALISED} becomes "3:BaiduManager.init was not
                // called".
                events.add(ret.optBoolean("status") ? ret.optString("evt") : ret.optInt("code") + ":" + ret.optString("msg"));
            }
        });
        return events;
    }

    private static View lastChild(ViewGroup group) {
        return group.getChildAt(group.getChildCount() - 1);
    }

    private static void assertLayout(View view, int x, int y, int w, int h) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Compared as one list in x, y, w, h order, so a failure shows all four numbers at once.
        assertEquals(List.of(x, y, w, h), List.of(lp.leftMargin, lp.topMargin, lp.width, lp.height));
    }

    private ViewGroup content() {
        // The activity's content frame: window is its first child, and interstitials are added
        // after it.
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void initAnswersOnlyWhenTheFeatureHasAnAppId() throws Exception {
        call("init", "{}");
        // The exact JSON pins the -1 code and shows msg left out on success.
        assertEquals("{\"status\":true,\"evt\":\"init\",\"code\":-1}", last.toString());
        assertFalse(deleted);

        // An entry with no appId key, which init refuses with code 1.
        start("{baiduMobAds:{}}");
        assertEquals(List.of("1:appId为空"), call("init", "{}"));
    }

    @Test
    public void showBannerAnswersBeforeTheAdReportsAndPlacesIt() throws Exception {
        call("init", "{}");
        // showBanner answers at once, while onAdReady and onAdShow come from AdView's posted task,
        // which runs only after the method returns.
        assertEquals(List.of("showBanner", "onAdReady", "onAdShow"), call("showBanner", "{adId:'b1',rect:{x:10,y:20,w:300,h:50}}"));
        assertLayout(lastChild(window), 10, 20, 300, 50);
    }

    @Test
    public void closeBannerTakesTheLatestBannerOffAndAnswersNothingWithoutOne() throws Exception {
        call("init", "{}");
        // With no banner shown, closeBanner gives no answer at all, not even a failure.
        assertEquals(List.of(), call("closeBanner", "{}"));
        call("showBanner", "{adId:'b1',rect:{}}");
        assertEquals(List.of("closeBanner"), call("closeBanner", "{}"));
        // Only the page is left, so the banner view was removed, not just hidden.
        assertEquals(1, window.getChildCount());
    }

    @Test
    public void showSplashFillsABlackContainerOverThePage() throws Exception {
        call("init", "{}");
        assertEquals(List.of("onAdPresent"), call("showSplash", "{adId:'s1',rect:{x:5,y:6,w:200,h:300}}"));
        ViewGroup container = (ViewGroup) lastChild(window);
        assertLayout(container, 5, 6, 200, 300);
        assertEquals(Color.BLACK, ((ColorDrawable) container.getBackground()).getColor());
        // The splash placeholder fills the black container's width.
        assertEquals(FULL, container.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void showInterstitialAdShowsThePlainKindFullAndTheVideoKindsAtTheRectSize() throws Exception {
        call("init", "{}");
        // With no type and no rect, the ad is loaded full size. onAdPresent follows onAdReady, so
        // the show waits for the posted load.
        assertEquals(List.of("onAdReady", "onAdPresent"), call("showInterstitialAd", "{adId:'i1'}"));
        assertLayout(lastChild(content()), 0, 0, FULL, FULL);

        // For beforeVideo, the rect's w and h become the loaded size, while x and y play no part:
        // the margins stay 0.
        assertEquals(List.of("onAdReady", "onAdPresent"), call("showInterstitialAd", "{adId:'i2',type:'beforeVideo',rect:{w:320,h:180}}"));
        assertLayout(lastChild(content()), 0, 0, 320, 180);
    }

    @Test
    public void showRewardVideoShowsTheVideoOnceDownloaded() throws Exception {
        call("init", "{}");
        // All four events come within the one call, and the show follows the download report.
        assertEquals(List.of("onVideoDownloadSuccess", "onAdShow", "playCompletion", "onAdClose"), call("showRewardVideo", "{adId:'r1'}"));
    }

    @Test
    public void showPatchVideoPlaysInItsContainer() throws Exception {
        call("init", "{}");
        assertEquals(List.of("onAdLoad:video", "onAdShow", "playCompletion"), call("showPatchVideo", "{adId:'p1',rect:{x:1,y:2,w:320,h:180}}"));
        ViewGroup container = (ViewGroup) lastChild(window);
        assertLayout(container, 1, 2, 320, 180);
        // The single child is the placeholder that the patch stub puts in the container.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void getActivityByContextUnwrapsToTheActivity() {
        // Two wrappers deep still reaches the activity, while an Application and null both give
        // null.
        assertSame(activity, baiduMobAds.getActivityByContext(new ContextWrapper(new ContextWrapper(activity))));
        assertNull(baiduMobAds.getActivityByContext(activity.getApplication()));
        assertNull(baiduMobAds.getActivityByContext(null));
    }

    @Test
    public void anEmptyAdIdOrAMissingRectIsRefused() throws Exception {
        call("init", "{}");
        for (String name : List.of("showBanner", "showSplash", "showInterstitialAd", "showRewardVideo", "showPatchVideo")) {
            // A missing adId is refused with code 1 before rect is looked at, for every kind.
            assertEquals(name, List.of("1:adId为空"), call(name, "{rect:{}}"));
        }
        for (String name : List.of("showBanner", "showSplash", "showPatchVideo")) {
            assertEquals(name, List.of("2:rect为空"), call(name, "{adId:'a1'}"));
        }
        // An interstitial whose type is not absent needs a rect too; the call with no type went
        // through without one.
        assertEquals(List.of("2:rect为空"), call("showInterstitialAd", "{adId:'a1',type:'foo'}"));
        // Refused calls leave no view behind in window or in content.
        assertEquals(1, window.getChildCount());
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void aZeroWidthOrHeightFillsBesideTheMargins() throws Exception {
        call("init", "{}");
        for (String name : List.of("showBanner", "showSplash", "showPatchVideo")) {
            // Each call adds a new view, so lastChild checks the one just made: the margins stay,
            // and the missing w and h become MATCH_PARENT.
            call(name, "{adId:'a1',rect:{x:10,y:20}}");
            assertLayout(lastChild(window), 10, 20, FULL, FULL);
        }
        call("showInterstitialAd", "{adId:'a1',type:'pauseVideo',rect:{w:0}}");
        assertLayout(lastChild(content()), 0, 0, FULL, FULL);
    }

    @Test
    public void fixedOnPutsTheContainerOverOrInsideTheNamedPage() throws Exception {
        call("init", "{}");
        UZWebView frame = new UZWebView(activity, "frame", new JSONObject());
        window.addView(frame);
        for (String name : List.of("showSplash", "showPatchVideo")) {
            call(name, "{adId:'a1',rect:{},fixedOn:'frame'}");
            // With no fixed key, the container lands in window beside the frame, making three
            // children.
            assertEquals(name, 3, window.getChildCount());
            call(name, "{adId:'a1',rect:{},fixedOn:'frame',fixed:'yes'}");
            // With fixed:'yes', it goes inside the frame instead.
            assertEquals(name, 1, frame.getChildCount());
            call(name, "{adId:'a1',rect:{},fixedOn:'nowhere'}");
            // A fixedOn that names no page places the container nowhere, so the count stays 3.
            assertEquals(name, 3, window.getChildCount());
            // Undoes this round's two placements so the next kind starts from page and frame only.
            window.removeViewAt(2);
            frame.removeAllViews();
        }
    }

    @Test
    public void anAdAskedForBeforeInitFails() throws Exception {
        assertEquals(List.of("3:" + NOT_INITIALISED), call("showSplash", "{adId:'s1',rect:{}}"));
        // The failed splash leaves no container behind in window.
        assertEquals(1, window.getChildCount());
        // The banner still answers showBanner first, because its failure is posted from attach.
        assertEquals(List.of("showBanner", "3:" + NOT_INITIALISED), call("showBanner", "{adId:'b1',rect:{}}"));
        assertEquals(List.of("3:" + NOT_INITIALISED), call("showInterstitialAd", "{adId:'i1'}"));
        assertEquals(List.of("2:" + NOT_INITIALISED), call("showRewardVideo", "{adId:'r1'}"));
        // Each kind fails with its own code, and the patch video's msg is the error enum's name.
        assertEquals(List.of("3:LOAD_AD_FAILED"), call("showPatchVideo", "{adId:'p1',rect:{}}"));
    }

    @Test
    public void aTapReportsOnAdClickAndClosesASplashOrAnInterstitial() throws Exception {
        call("init", "{}");
        List<String> banner = call("showBanner", "{adId:'b1',rect:{}}");
        lastChild(window).performClick();
        // The patch ad is child 0 of its container, which the tap on the next line targets.
        List<String> patch = call("showPatchVideo", "{adId:'p1',rect:{}}");
        ((ViewGroup) lastChild(window)).getChildAt(0).performClick();
        List<String> splash = call("showSplash", "{adId:'s1',rect:{}}");
        ViewGroup splashContainer = (ViewGroup) lastChild(window);
        splashContainer.getChildAt(0).performClick();
        List<String> interstitial = call("showInterstitialAd", "{adId:'i1'}");
        lastChild(content()).performClick();

        // Index 3 follows showBanner, onAdReady and onAdShow, so the tap's event reached the list
        // of the call that made the banner.
        assertEquals("onAdClick", banner.get(3));
        assertEquals("onAdClick", patch.get(3));
        assertEquals(List.of("onAdPresent", "onAdClick", "onAdDismissed"), splash);
        assertEquals(List.of("onAdReady", "onAdPresent", "onAdClick", "onAdDismissed"), interstitial);
        // Dismissing the splash takes its container off too, not just the ad.
        assertNull(splashContainer.getParent());
        // The tapped interstitial is gone, leaving only window in content.
        assertEquals(1, content().getChildCount());
    }
}
