/*
 * Maps known negative error codes to short messages. Any other code becomes "error " plus the
 * number, e.g. -5 gives "error -5".
 */
package com.bytedance.sdk.openadsdk.core;

/** Messages of error codes. */
class g_2 {
    static String a(int code) {
        switch (code) {
            case -1:
                return "no ad";
            case -2:
                return "request failed";
            case -8:
                return "ad slot blocked";
            case -9:
                return "no request body";
            case -16:
                return "ads not enabled";
            case -100:
                return "ad code id not found";
            default:
                return "error " + code;
        }
    }
}
