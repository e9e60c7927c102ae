/*
 * Stand-in for the app engine's page view: the page of one window or frame, named by its tag, made
 * with the widget's feature settings (config.xml's feature entries as JSON). Not the real engine.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.widget.RelativeLayout;

import org.json.JSONObject;

public class UZWebView extends RelativeLayout {

    private final JSONObject features;

    public UZWebView(Context context, String name, JSONObject features) {
        super(context);
        setTag(name);
        this.features = features;
    }

    public JSONObject getFeatures() {
        return features;
    }
}
