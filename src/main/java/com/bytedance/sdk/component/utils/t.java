package com.bytedance.sdk.component.utils;

import android.content.Context;

/** Values the SDK keeps in its preferences. */
public class t {
    public static String a(Context context, String key) {
        return context.getSharedPreferences("tt_sdk", Context.MODE_PRIVATE).getString(key, "");
    }
}
