package com.bytedance.sdk.openadsdk.core.a;

import com.bytedance.sdk.openadsdk.core.p;

/** Hands a load's results on to the caller's callback, if it gave one. */
public class a_2 implements p.a_2 {
    private final p.a_2 callback;

    public a_2(p.a_2 callback) {
        this.callback = callback;
    }

    @Override
    public void a(int code, String message) {
        if (callback != null) {
            callback.a(code, message);
        }
    }

    @Override
    public void a(com.bytedance.sdk.openadsdk.core.model.a_2 adModel, com.bytedance.sdk.openadsdk.core.model.b adReport) {
        if (callback != null) {
            callback.a(adModel, adReport);
        }
    }
}
