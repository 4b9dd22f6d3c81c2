package com.bytedance.sdk.component.f.b;

import org.json.JSONObject;

/** A request with a body (POST). */
public class d extends c {
    /** Adds a header; one without a name cannot be sent and is left out. */
    public void b(String name, String value) {
        if (name != null && !name.isEmpty()) {
            headers.put(name, value);
        }
    }

    public void c(String body) {
        headers.put("Content-Type", "application/json; charset=utf-8");
        this.body = body;
    }

    public void a(JSONObject body) {
        c(body.toString());
    }
}
