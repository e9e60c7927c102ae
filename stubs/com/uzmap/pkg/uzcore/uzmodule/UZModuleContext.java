/*
 * Stand-in for the app engine's call context: one call from the web layer, with its JSON
 * arguments. The engine hands results to the page's callback; here the host overrides success.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONObject;

public class UZModuleContext {

    private final Context context;
    private final JSONObject args;

    public UZModuleContext(Context context, JSONObject args) {
        this.context = context;
        this.args = args;
    }

    public String optString(String name) {
        return args.optString(name);
    }

    public JSONObject optJSONObject(String name) {
        return args.optJSONObject(name);
    }

    public Context getContext() {
        return context;
    }

    /** The caller's callback; delete false keeps it for later results of the same call. */
    public void success(JSONObject ret, boolean delete) {
    }
}
