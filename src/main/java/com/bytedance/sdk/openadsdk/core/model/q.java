package com.bytedance.sdk.openadsdk.core.model;

public class q {
    /** Hidden strings are kept as they are written. */
    public static String q1677066107293dc(String s) {
        return s;
    }
}
