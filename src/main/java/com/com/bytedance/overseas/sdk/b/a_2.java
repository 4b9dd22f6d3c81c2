package com.com.bytedance.overseas.sdk.b;

import java.util.UUID;

/** The overseas device id, one per process. */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final String id = UUID.randomUUID().toString();

    public static a_2 a() {
        return INSTANCE;
    }

    public String b() {
        return id;
    }
}
