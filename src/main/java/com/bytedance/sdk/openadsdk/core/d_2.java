/*
 * Process-wide singleton whose b() atomically adds one to a count of sent ad requests, callable
 * from any thread.
 */
package com.bytedance.sdk.openadsdk.core;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the ad requests sent. */
class d_2 {
    private static final d_2 INSTANCE = new d_2();
    private final AtomicInteger sent = new AtomicInteger();

    static d_2 a() {
        return INSTANCE;
    }

    void b() {
        sent.incrementAndGet();
    }
}
