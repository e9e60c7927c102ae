/*
 * BaiduMobAdsTest shares both helpers. run() uses them as a scripted host: it reads a features
 * line and call lines, prints every answer under its method name, and then prints the view tree so
 * placements can be read off.
 */
package com.fennotec.baidumobads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Does the app engine's part: a window in an Activity holding the page "main", the module made on
 * that page, and the calls of the file that -Dcalls names, each answered by printing its results.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /** A window, filling the activity, that holds the page "main" made with the feature settings. */
    static UZWebView page(Activity activity, JSONObject features) {
        // A RelativeLayout, so the RelativeLayout.LayoutParams the module passes fit where views
        // are added beside the page.
        RelativeLayout window = new RelativeLayout(activity);
        UZWebView page = new UZWebView(activity, "main", features);
        window.addView(page, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // setContentView puts window inside android.R.id.content.
        activity.setContentView(window);
        return page;
    }

    /** Calls jsmethod_name as the engine does, then runs what the call left on the main thread. */
    static void call(UZModule module, String name, UZModuleContext moduleContext) throws Exception {
        // getMethod finds only public methods, so a jsmethod must be public. Exceptions thrown
        // inside it arrive wrapped in InvocationTargetException.
        module.getClass().getMethod("jsmethod_" + name, UZModuleContext.class).invoke(module, moduleContext);
        // Idling runs tasks posted to the main looper, such as the banner's load report and the
        // interstitial's onAdReady, so they answer before call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        // Line one is the features JSON, and each later line is a method name, a space and its
        // JSON arguments, as in showBanner {adId:'b1',rect:{x:10}}.
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        baiduMobAds module = new baiduMobAds(page(activity, new JSONObject(lines.get(0))));
        for (String line : lines.subList(1, lines.size())) {
            String[] call = line.trim().split(" ", 2);
            // A blank line trims to one empty part and is skipped.
            if (call[0].isEmpty()) {
                continue;
            }
            // A line with only a name gets {} as its arguments.
            call(module, call[0], new UZModuleContext(activity, new JSONObject(call.length > 1 ? call[1] : "{}")) {
                @Override
                public void success(JSONObject ret, boolean delete) {
                    System.out.println(call[0] + " -> " + ret);
                }
            });
        }
        print(activity.findViewById(android.R.id.content), 0);
    }

    private static void print(View view, int depth) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Two spaces per depth, then the class name.
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getTag() != null) {
            line.append(" tag=").append(view.getTag());
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) lp;
            line.append(" margins=").append(margins.leftMargin).append(',').append(margins.topMargin);
        }
        // MATCH_PARENT prints as -1, so a view that fills its parent reads size=-1x-1.
        System.out.println(line.append(" size=").append(lp.width).append('x').append(lp.height));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }
}
