package com.bytedance.sdk.component.d;

/** A loaded image: its size in bytes, and whether it came from the memory cache. */
public class k {
    private final int size;
    private final boolean cached;

    public k(int size, boolean cached) {
        this.size = size;
        this.cached = cached;
    }

    public int g() {
        return size;
    }

    public boolean e() {
        return cached;
    }
}
