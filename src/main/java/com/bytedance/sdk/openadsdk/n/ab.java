/*
 * Reads the display's pixel width, pixel height and density dpi from the given context's
 * resources, so the values follow that context's current configuration.
 */
package com.bytedance.sdk.openadsdk.n;

import android.content.Context;

/** Screen metrics. */
public class ab {
    public static int d(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int c(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int g(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
