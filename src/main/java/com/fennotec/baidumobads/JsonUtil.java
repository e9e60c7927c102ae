/*
 * Builds the one result shape that every module answer uses and hands it to the call's callback.
 * The status flag tells a host whether to read evt, or code and msg.
 */
package com.fennotec.baidumobads;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Answers the call with {status, evt, code, msg}; a null evt or msg stays out. The callback is
     * kept (delete is false), since later listener events answer the same call.
     */
    public static void formatResult(boolean status, String evt, int code, String msg, UZModuleContext moduleContext) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", status);
            ret.put("evt", evt);
            ret.put("code", code);
            ret.put("msg", msg);
        } catch (JSONException e) {
            // Fixed keys with String, int and boolean values leave put nothing under org.json's
            // rules to reject, so the checked exception is rethrown unchecked rather than
            // declared.
            throw new IllegalStateException(e);
        }
        moduleContext.success(ret, false);
    }
}
