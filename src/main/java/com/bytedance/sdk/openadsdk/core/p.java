/*
 * Declares the server operations that a manager runs: loads, uploads, templates and feedback.
 * core.o.c hands out one shared instance, built as an AdRequestManager on the SDK's context. Loads
 * and result queries report back through their callbacks, which receive either an error code and
 * message or the result.
 */
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;

import org.json.JSONObject;

import java.util.List;

/** The ad server's jobs: loads, uploads, templates, feedback. T is the event type. */
public interface p<T> {
    com.bytedance.sdk.component.adexpress.a.c.a_2 a();

    com.bytedance.sdk.openadsdk.c.e a(List<T> events, boolean isBidding);

    JSONObject a(JSONObject response);

    /**
     * adInfo carries the caller's options and timing listener. The callback receives either an
     * error through a(int, String) or the ad model together with its report.
     */
    void a(AdSlot adSlot, com.bytedance.sdk.openadsdk.core.model.p adInfo, int adType, a_2 callback);

    void a(String url);

    void a(String requestId, List<FilterWord> words);

    void a(JSONObject reqJson, b resultCallback);

    void a(JSONObject eventJson, String eventUrl);

    com.bytedance.sdk.openadsdk.c.e b(JSONObject requestJson);

    /** Ad load callback. */
    interface a_2 {
        void a(int code, String message);

        void a(com.bytedance.sdk.openadsdk.core.model.a_2 adModel, com.bytedance.sdk.openadsdk.core.model.b adReport);
    }

    /** Result query callback. */
    interface b {
        void a(int code, String message);

        void a(AdRequestManager.AdResultInfo result);
    }
}
