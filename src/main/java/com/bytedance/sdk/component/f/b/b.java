package com.bytedance.sdk.component.f.b;

/** A request without a body (GET). */
public class b extends c {
}
