/*
 * Wraps one event's JSON; c() and d() both return that same object.
 */
package com.bytedance.sdk.openadsdk.c;

import org.json.JSONObject;

/** One logged event waiting for upload. */
public class a_2 {
    private final JSONObject json;

    public a_2(JSONObject json) {
        this.json = json;
    }

    public JSONObject c() {
        return json;
    }

    public JSONObject d() {
        return json;
    }
}
