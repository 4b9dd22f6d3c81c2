package com.bytedance.sdk.openadsdk.core.settings;

/** Configuration of one code id. */
public class a_2 {
    public int J;
    public int K;

    /** Hidden strings are kept as they are written. */
    public static String a1677066107304dc(String s) {
        return s;
    }
}
