/*
 * Mutable container for one response's ads, its bid entries, the raw response text and an expiry
 * time. The lists are returned directly, so callers read and change them in place. A static slot
 * keeps the last model passed to a(a_2).
 */
package com.bytedance.sdk.openadsdk.core.model;

import java.util.ArrayList;
import java.util.List;

/** The ads of one response. */
public class a_2 {
    private static volatile a_2 lastLoaded;
    private final List<o> ads = new ArrayList<>();
    private final List<f> bids = new ArrayList<>();
    private String raw;
    private long expireTime;

    public List<o> b() {
        return ads;
    }

    public void a(o ad) {
        ads.add(ad);
    }

    public void c(String rawResponse) {
        raw = rawResponse;
    }

    public void a(long expireTime) {
        this.expireTime = expireTime;
    }

    public void a(f bid) {
        bids.add(bid);
    }

    public List<f> c() {
        return bids;
    }

    /** Keeps the model of the last successful load. */
    public static void a(a_2 model) {
        lastLoaded = model;
    }
}
