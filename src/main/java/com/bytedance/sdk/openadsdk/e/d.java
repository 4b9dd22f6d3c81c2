package com.bytedance.sdk.openadsdk.e;

import com.bytedance.sdk.component.f.b.c;
import com.bytedance.sdk.openadsdk.n.aa;

/** URLs of requests. */
public class d {
    /** The URL to set on the request for the intended one: relative ones are read against the server's address. */
    public static String a(c request, String url) {
        return aa.a(url, false);
    }
}
