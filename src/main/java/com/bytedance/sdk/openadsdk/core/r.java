package com.bytedance.sdk.openadsdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Base configuration per code id. */
public class r {
    public static final Map<Integer, r> a = new ConcurrentHashMap<>();
    private final int width;
    private final int height;
    private final int orientation;
    private final int renderType;

    public r(int width, int height, int orientation, int renderType) {
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.renderType = renderType;
    }

    public int b() {
        return width;
    }

    public int c() {
        return height;
    }

    public int d() {
        return orientation;
    }

    public int e() {
        return renderType;
    }
}
