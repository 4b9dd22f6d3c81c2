package com.bytedance.sdk.openadsdk.core.g;

public class a_2 {
    /** Hidden strings are kept as they are written. */
    public static String a1677066107295dc(String s) {
        return s;
    }
}
