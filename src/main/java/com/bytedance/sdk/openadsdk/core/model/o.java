package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One ad. */
public class o {
    private int id;
    private String html;
    private l icon;
    private l image;
    private l cover;
    private final List<l> posters = new ArrayList<>();

    /** Hidden strings are kept as they are written. */
    public static String o1677066107219dc(String s) {
        return s;
    }

    public static o a(JSONObject json) {
        o ad = new o();
        ad.id = json.optInt("id");
        ad.html = json.optString("html", null);
        ad.icon = l.a(json.optJSONObject("icon"));
        ad.image = l.a(json.optJSONObject("image"));
        ad.cover = l.a(json.optJSONObject("cover"));
        JSONArray list = json.optJSONArray("posters");
        for (int i = 0; list != null && i < list.length(); i++) {
            ad.posters.add(l.a(list.optJSONObject(i)));
        }
        return ad;
    }

    /** The server time in seconds, from a text "seconds[,offset]"; 0 when none. */
    public static long s(String text) {
        try {
            return Long.parseLong(text.split(",")[0].trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The server time offset, from a text "seconds,offset"; 0 when none. */
    public static int v(String text) {
        try {
            return Integer.parseInt(text.split(",")[1].trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public int a() {
        return id;
    }

    /** The ad's own HTML, which renders its images itself; null for image ads. */
    public String b() {
        return html;
    }

    public l N() {
        return icon;
    }

    public l O() {
        return image;
    }

    public List<l> Q() {
        return posters;
    }

    public l K() {
        return cover;
    }
}
