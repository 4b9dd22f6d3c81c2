package com.bykv.vk.openvk.component.video.api.c;

public class c {
    /** Hidden strings are kept as they are written. */
    public static String c1677066107299dc(String s) {
        return s;
    }
}
