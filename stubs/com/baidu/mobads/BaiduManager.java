/*
 * Stand-in for the ad SDK, not the real one: with no network it serves at once a blank placeholder ad.
 * Initialisation is kept per application, so a new app starts uninitialised.
 */
package com.baidu.mobads;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class BaiduManager {

    public static final String NOT_INITIALISED = "BaiduManager.init was not called";

    private static final Set<Context> initialised = Collections.newSetFromMap(new WeakHashMap<>());

    public static void init(Context context) {
        initialised.add(context.getApplicationContext());
    }

    public static boolean isInitialised(Context context) {
        return initialised.contains(context.getApplicationContext());
    }
}
