package com.bytedance.sdk.openadsdk.component.reward;

public class n {
    /** Hidden strings are kept as they are written. */
    public static String n1677066107184dc(String s) {
        return s;
    }
}
