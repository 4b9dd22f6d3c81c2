package com.bytedance.sdk.openadsdk.core.model;

public class d {
    /** Hidden strings are kept as they are written. */
    public static String d1677066107295dc(String s) {
        return s;
    }
}
