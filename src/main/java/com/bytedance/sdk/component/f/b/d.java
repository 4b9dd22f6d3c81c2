package com.bytedance.sdk.component.f.b;

import org.json.JSONObject;

/** A request with a body (POST). */
public class d extends c {
    /** Adds a header; a header needs a name. */
    public void b(String name, String value) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("header without a name");
        }
        headers.put(name, value);
    }

    public void c(String body) {
        headers.put("Content-Type", "application/json; charset=utf-8");
        this.body = body;
    }

    public void a(JSONObject body) {
        c(body.toString());
    }
}
