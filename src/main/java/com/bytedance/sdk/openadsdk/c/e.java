/*
 * Immutable outcome of one upload, with public final fields set once in the constructor: whether
 * it succeeded, its status code and message, and a hasNext flag.
 */
package com.bytedance.sdk.openadsdk.c;

/** The result of an upload. */
public class e {
    public final boolean success;
    public final int statusCode;
    public final String message;
    public final boolean hasNext;

    public e(boolean success, int statusCode, String message, boolean hasNext) {
        this.success = success;
        this.statusCode = statusCode;
        this.message = message;
        this.hasNext = hasNext;
    }
}
