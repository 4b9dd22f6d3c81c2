/*
 * Singleton holding the app's settings in public volatile fields, which other code writes directly
 * and reads through the short getters. The string settings start empty and the int settings at 0.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

/** The app's own settings. */
public class h {
    private static final h INSTANCE = new h();
    public volatile String appId = "";
    public volatile String appName = "";
    public volatile String keywords = "";
    public volatile String userData = "";
    public volatile int coppa;
    public volatile int gdpr;
    public volatile int ccpa;
    /** Whether requests are reported and timed. */
    public volatile boolean reportRequests = true;

    public static h b() {
        return INSTANCE;
    }

    public int i() {
        return coppa;
    }

    public int h() {
        return gdpr;
    }

    public int t() {
        return ccpa;
    }

    public String k() {
        return keywords;
    }

    public String l() {
        return userData;
    }

    public boolean q() {
        return reportRequests;
    }

    public String d() {
        return appId;
    }

    public String e() {
        return appName;
    }

    /**
     * Returns an empty string when o.a() gives no context, so callers need not handle null.
     */
    public String j() {
        Context context = o.a();
        return context == null ? "" : context.getPackageName();
    }
}
