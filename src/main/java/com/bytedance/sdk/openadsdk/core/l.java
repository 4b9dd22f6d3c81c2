package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.HandlerThread;

/** The SDK session and its background thread. */
class l {
    private static final long SESSION_START = System.currentTimeMillis();
    private static Handler handler;

    /** Starts the background thread if it is not running. */
    static synchronized void f() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ad-load");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    static long a() {
        return SESSION_START;
    }

    static Handler b() {
        f();
        return handler;
    }

    /** Whether the app is debuggable. */
    static boolean e() {
        Context context = o.a();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
