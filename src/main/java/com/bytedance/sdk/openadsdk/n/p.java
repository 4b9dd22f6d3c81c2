/*
 * Returns the given context's current orientation as a Configuration orientation constant.
 */
package com.bytedance.sdk.openadsdk.n;

import android.content.Context;

/** Device facts. */
public class p {
    public static int a(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
