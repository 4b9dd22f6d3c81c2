package com.bytedance.sdk.openadsdk.n;

/** A time mark, in milliseconds. */
public class z {
    public long a;

    public static z a() {
        z mark = new z();
        mark.a = System.currentTimeMillis();
        return mark;
    }

    /** Milliseconds from the other mark to this one. */
    public long a(z other) {
        return a - other.a;
    }

    public boolean e() {
        return a > 0;
    }
}
