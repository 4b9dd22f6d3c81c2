/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text "null"
 * before it reaches Log.
 */
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, String message, Throwable t) {
        Log.d(tag, String.valueOf(message), t);
    }

    public static void e(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }
}
