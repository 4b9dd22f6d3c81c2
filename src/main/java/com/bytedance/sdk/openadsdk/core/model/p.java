package com.bytedance.sdk.openadsdk.core.model;

import com.bytedance.sdk.openadsdk.n.z;

import org.json.JSONObject;

/** The caller's options of one load. */
public class p {
    public String a;
    public int b;
    public int c;
    public int d;
    public JSONObject e;
    public int f;
    public z g = z.a();
    public TimingListener i;

    /** Told the times of a load: sent, answered, status code, parsed. */
    public interface TimingListener {
        void a(z requestStart, z responseReceived, int statusCode, z parsed);
    }
}
