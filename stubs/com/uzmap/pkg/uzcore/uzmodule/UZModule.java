/*
 * Stand-in for the app engine's module base class: feature settings and placing native views over
 * or inside the pages. Not the real engine.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import org.json.JSONObject;

public class UZModule {

    private final UZWebView mWebView;

    public UZModule(UZWebView webView) {
        mWebView = webView;
    }

    /** The feature's setting, or null when the feature has no entry, or "" when it lacks the key. */
    public String getFeatureValue(String feature, String key) {
        JSONObject entry = mWebView.getFeatures().optJSONObject(feature);
        return entry == null ? null : entry.optString(key);
    }

    /** Puts the view over the page, into the window that holds it. */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams lp) {
        ((ViewGroup) mWebView.getParent()).addView(view, lp);
    }

    /**
     * Puts the view over the page named fixedOn when fixed, or inside it, where it scrolls with the
     * page, when not. When no page has that name, the view goes nowhere.
     */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams lp, String fixedOn, boolean fixed) {
        View page = mWebView.getRootView().findViewWithTag(fixedOn);
        if (page instanceof UZWebView) {
            ((ViewGroup) (fixed ? page.getParent() : page)).addView(view, lp);
        }
    }

    /** Takes a view that was put in with insertViewToCurWindow off again. */
    public void removeViewFromCurWindow(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
