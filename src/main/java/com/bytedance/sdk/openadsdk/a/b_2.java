package com.bytedance.sdk.openadsdk.a;

/** Global SDK options. */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    /** 1 dumps request and response bodies to the log (with the settings' O()). */
    public volatile int debugLog;

    public static b_2 a() {
        return INSTANCE;
    }

    public int getDebugLog() {
        return debugLog;
    }
}
