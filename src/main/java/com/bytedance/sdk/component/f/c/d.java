package com.bytedance.sdk.component.f.c;

public class d {
    /** Hidden strings are kept as they are written. */
    public static String d1677066107330dc(String s) {
        return s;
    }
}
