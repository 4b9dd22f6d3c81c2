/*
 * Turns a JSON payload into a Base64 wrapper object, and turns Base64 text back into a UTF-8
 * string. a() swallows JSONException and b() signals bad input with null.
 */
package com.bytedance.sdk.component.utils;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Request payloads are sent Base64-encoded as {"cypher":3,"message":...}; b() reads such content back. */
public class a_2 {
    public static JSONObject a(JSONObject plain) {
        JSONObject wrapped = new JSONObject();
        try {
            wrapped.put("cypher", 3);
            wrapped.put("message", Base64.encodeToString(plain.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        } catch (JSONException ignored) {
        }
        return wrapped;
    }

    /**
     * Malformed Base64 makes decode throw IllegalArgumentException, which becomes the null result;
     * a null content ends here too.
     */
    public static String b(String content) {
        try {
            return new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
