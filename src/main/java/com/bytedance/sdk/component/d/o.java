/*
 * Receives either an error code, message and cause, or the loaded image's info.
 */
package com.bytedance.sdk.component.d;

/** Image load callback. */
public interface o {
    void a(int code, String message, Throwable throwable);

    void a(k imageInfo);
}
