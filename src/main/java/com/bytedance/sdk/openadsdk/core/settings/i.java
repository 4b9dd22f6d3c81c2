package com.bytedance.sdk.openadsdk.core.settings;

/** Whether the SDK may use the network: it is initialised. */
public class i {
    public static boolean a() {
        return com.bytedance.sdk.openadsdk.core.o.a() != null;
    }
}
