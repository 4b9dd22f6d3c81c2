package com.bytedance.sdk.openadsdk.core.d;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Blocked ad loads: all of them, or those of listed code ids. */
public class b {
    public static volatile boolean blockAll;
    public static final Set<String> blockedCodeIds = ConcurrentHashMap.newKeySet();
    public static volatile String domain = "";

    public static boolean a() {
        return blockAll;
    }

    public static boolean a(String codeId) {
        return codeId != null && blockedCodeIds.contains(codeId);
    }

    public static String b() {
        return domain;
    }
}
