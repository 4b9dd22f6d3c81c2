package com.bytedance.sdk.component.adexpress.a.c;

/** One express template: its id and its md5. */
public class b {
    private final String id;
    private final String md5;

    public b(String id, String md5) {
        this.id = id;
        this.md5 = md5;
    }

    public String b() {
        return id;
    }

    public String c() {
        return md5;
    }
}
