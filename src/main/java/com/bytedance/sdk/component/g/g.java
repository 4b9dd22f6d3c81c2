package com.bytedance.sdk.component.g;

/** A named task. */
public abstract class g implements Runnable {
    private final String name;

    public g(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
