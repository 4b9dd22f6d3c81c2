/*
 * Holds one HTTP response as the request code builds it; f() is true only for statuses 200 to 299.
 */
package com.bytedance.sdk.component.f;

/** An HTTP response: status, message, body and how long the call took. */
public class b_2 {
    private final int code;
    private final String message;
    private final String body;
    private final long duration;

    public b_2(int code, String message, String body, long duration) {
        this.code = code;
        this.message = message;
        this.body = body;
        this.duration = duration;
    }

    public boolean f() {
        return code >= 200 && code < 300;
    }

    public String d() {
        return body;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }

    /**
     * Milliseconds from opening the connection to finishing the body read.
     */
    public long g() {
        return duration;
    }
}
