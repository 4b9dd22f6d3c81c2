/*
 * Reports the board and hardware names that Build exposes for the device.
 */
package com.bytedance.sdk.openadsdk.n;

import android.os.Build;

/** Device facts. */
public class s {
    public static String c() {
        return Build.BOARD;
    }

    public static String b() {
        return Build.HARDWARE;
    }
}
