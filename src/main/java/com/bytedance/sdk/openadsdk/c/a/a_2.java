/*
 * Counts failed uploads per kind and logs each upload's kind, success, status, duration and the
 * kind's running failure count.
 */
package com.bytedance.sdk.openadsdk.c.a;

import com.bytedance.sdk.component.utils.l;

import java.util.concurrent.atomic.AtomicInteger;

/** Upload statistics, by kind: a = event batches, b = stats uploads. */
public class a_2 {
    public static final int a = 1;
    public static final int b = 2;
    /**
     * Three slots, so kinds 1 and 2 index the array directly; a kind outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final AtomicInteger[] FAILURES = {new AtomicInteger(), new AtomicInteger(), new AtomicInteger()};

    public static void a(int kind, boolean success, int statusCode, long durationMs) {
        if (!success) {
            FAILURES[kind].incrementAndGet();
        }
        l.b("UploadStats", kind, success, statusCode, durationMs, FAILURES[kind].get());
    }
}
