/*
 * Thin wrappers over android.util.Log. b() logs at debug level with all its arguments joined as an
 * array string, c() logs at info and e() at error.
 */
package com.bytedance.sdk.component.utils;

import android.util.Log;

import java.util.Arrays;

/** The SDK's log. */
public class l {
    public static void b(String tag, Object... msgs) {
        Log.d(tag, Arrays.toString(msgs));
    }

    /**
     * String.valueOf lets a null message log as "null".
     */
    public static void c(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void c(String tag, String msg, Throwable t) {
        Log.i(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
