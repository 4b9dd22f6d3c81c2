package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

/** The last request id of an ad response. */
class j {
    private static volatile String requestId;

    static String a(Context context) {
        return requestId;
    }

    static void a(Context context, String id) {
        requestId = id;
    }
}
