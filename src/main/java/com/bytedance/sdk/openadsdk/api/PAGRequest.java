package com.bytedance.sdk.openadsdk.api;

public class PAGRequest {
    /** Hidden strings are kept as they are written. */
    public static String PAGRequest1677066107315dc(String s) {
        return s;
    }
}
