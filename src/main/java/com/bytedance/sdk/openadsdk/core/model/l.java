/*
 * Holds one ad image's URL and pixel size, which the static factory reads from a JSON object; o.a
 * builds an ad's icon, image, cover and posters this way.
 */
package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONObject;

/** One image of an ad. */
public class l {
    private final String url;
    private final int width;
    private final int height;

    public l(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /**
     * A null object gives null. Absent keys give an empty URL and zero width or height, because
     * optString and optInt fall back to those.
     */
    static l a(JSONObject json) {
        return json == null ? null : new l(json.optString("url"), json.optInt("width"), json.optInt("height"));
    }

    public String a() {
        return url;
    }

    /**
     * Returns the same URL as a().
     */
    public String i() {
        return url;
    }

    public int c() {
        return width;
    }

    public int b() {
        return height;
    }
}
