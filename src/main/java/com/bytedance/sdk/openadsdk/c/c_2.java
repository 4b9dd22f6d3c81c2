/*
 * Records ad-load events by writing them to the debug log under one tag: image preloads, bidding
 * results, loaded bid responses and blocked loads. Each entry starts with its event name and, when
 * an ad is passed, that ad's a() value, so the ad must be non-null.
 */
package com.bytedance.sdk.openadsdk.c;

import android.content.Context;

import com.bytedance.sdk.component.utils.l;
import com.bytedance.sdk.openadsdk.core.model.o;

import org.json.JSONObject;

/** Event records of ad loads. */
public class c_2 {
    private static final String TAG = "AdEvent";

    public static void b(Context context, o ad, String tag, String label, long durationMs, JSONObject extra) {
        l.b(TAG, "image preloaded", ad.a(), tag, label, durationMs, extra);
    }

    public static void a(Context context, o ad, String sessionId, String label, long durationMs, JSONObject extra) {
        l.b(TAG, "bidding result", ad.a(), sessionId, label, durationMs, extra);
    }

    public static void a(o ad, String sessionId) {
        l.b(TAG, "bid adm loaded", ad.a(), sessionId);
    }

    public static void a(Context context, String domain, long timeMs) {
        l.b(TAG, "blocked", domain, timeMs);
    }
}
