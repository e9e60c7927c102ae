/*
 * Stand-in for the ad SDK, not the real one: with no network it serves at once a blank placeholder ad.
 * The banner is itself the placeholder: once attached to a window it reports, after the current
 * call, onAdReady and then onAdShow.
 */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;

import org.json.JSONObject;

/**
 * Ignores adId and requests nothing, unlike the SDK's AdView, which loads the ad for that id.
 */
public class AdView extends AdPlaceholder {

    private AdViewListener listener;

    public AdView(Context context, String adId) {
        super(context, Color.rgb(0x1a, 0x5f, 0xb4));
        setOnClickListener(v -> listener.onAdClick(new JSONObject()));
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (!BaiduManager.isInitialised(getContext())) {
                listener.onAdFailed(BaiduManager.NOT_INITIALISED);
                return;
            }
            listener.onAdReady(this);
            listener.onAdShow(new JSONObject());
        });
    }

    /** Releases the ad: a tap reports nothing more. The view stays where it was put. */
    public void destroy() {
        setOnClickListener(null);
    }
}
