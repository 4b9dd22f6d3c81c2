package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

/** The SDK's context, settings and ad request manager; the host app calls a(context) first. */
public class o {
    private static volatile Context context;
    private static final com.bytedance.sdk.openadsdk.core.settings.n SETTINGS = new com.bytedance.sdk.openadsdk.core.settings.n();
    private static p<com.bytedance.sdk.openadsdk.c.a_2> manager;

    public static void a(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context a() {
        return context;
    }

    public static com.bytedance.sdk.openadsdk.core.settings.n d() {
        return SETTINGS;
    }

    /** The one ad request manager. */
    public static synchronized p<com.bytedance.sdk.openadsdk.c.a_2> c() {
        if (manager == null) {
            manager = new AdRequestManager(context);
        }
        return manager;
    }
}
