/*
 * Holds one network client for the process. It is created eagerly along with the singleton and
 * reached through a().b().
 */
package com.bytedance.sdk.openadsdk.j;

import com.bytedance.sdk.component.f.NetClient;

/** Holds the network client. */
public class d {
    private static final d INSTANCE = new d();
    private final NetClient client = new NetClient();

    public static d a() {
        return INSTANCE;
    }

    public NetClient b() {
        return client;
    }
}
