package com.bytedance.sdk.openadsdk.n;

import android.os.Build;

import java.util.Locale;

/** ROM checks. */
public class r {
    public static boolean e() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean b() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String n() {
        return Build.DISPLAY;
    }

    public static boolean a(String display) {
        return display != null && display.toLowerCase(Locale.ROOT).contains("flyme");
    }
}
