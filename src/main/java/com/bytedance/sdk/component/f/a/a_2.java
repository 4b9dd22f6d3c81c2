package com.bytedance.sdk.component.f.a;

import com.bytedance.sdk.component.f.b.c;
import com.bytedance.sdk.component.f.b_2;

import java.io.IOException;

/** HTTP callback: a response, or a transport failure. */
public abstract class a_2 {
    public abstract void a(c call, b_2 response);

    public abstract void a(c call, IOException e);
}
