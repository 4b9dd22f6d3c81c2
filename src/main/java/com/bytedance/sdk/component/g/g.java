package com.bytedance.sdk.component.g;

/** A task; the name its callers give is not kept. */
public abstract class g implements Runnable {
    public g(String name) {
    }
}
