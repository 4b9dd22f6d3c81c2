/*
 * Holds eight shared load counters, which callers update, plus the latest failure text. c() logs
 * all of them in one debug line.
 */
package com.bytedance.sdk.openadsdk.c.a;

import com.bytedance.sdk.component.utils.l;

import java.util.concurrent.atomic.AtomicInteger;

/** Ad load counters. */
public class e {
    public static final AtomicInteger a = new AtomicInteger();
    public static final AtomicInteger b = new AtomicInteger();
    public static final AtomicInteger c = new AtomicInteger();
    public static final AtomicInteger d = new AtomicInteger();
    public static final AtomicInteger e = new AtomicInteger();
    public static final AtomicInteger f = new AtomicInteger();
    public static final AtomicInteger g = new AtomicInteger();
    public static final AtomicInteger h = new AtomicInteger();
    /**
     * Only the latest failure is kept, as "code message", e.g. "-2 request failed". It stays null
     * until a(code, message) is first called.
     */
    private static volatile String lastFailure;

    public static void c() {
        l.b("LoadStats", a, b, c, d, e, f, g, h, lastFailure);
    }

    public static void a(int code, String message) {
        lastFailure = code + " " + message;
    }
}
