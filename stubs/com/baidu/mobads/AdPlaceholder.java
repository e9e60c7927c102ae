/*
 * Stand-in for the ad SDK, not the real one: with no network it serves at once a blank placeholder ad.
 * The placeholder itself: one solid colour with the word "AD".
 */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdPlaceholder extends TextView {

    public AdPlaceholder(Context context, int color) {
        super(context);
        setBackgroundColor(color);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setText("AD");
    }

    /** Takes the ad off the view that holds it. */
    public void remove() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
