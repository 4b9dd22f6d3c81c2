package com.bytedance.sdk.component.f;

import com.bytedance.sdk.component.f.b.b;
import com.bytedance.sdk.component.f.b.d;

/** Makes the requests: b() with a body, c() without. */
public class NetClient {
    public d b() {
        return new d();
    }

    public b c() {
        return new b();
    }
}
