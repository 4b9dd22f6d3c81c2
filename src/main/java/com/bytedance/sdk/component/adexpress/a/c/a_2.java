/*
 * Parses the template configuration into a list of templates. While parsing, it also registers
 * each template in the shared template store under every code id listed for it.
 */
package com.bytedance.sdk.component.adexpress.a.c;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The express template configuration, read from the template download:
 * {"templates":[{"id":..,"md5":..,"code_ids":[..]}]}. Reading it registers each template for its code ids.
 */
public class a_2 {
    private final List<b> templates = new ArrayList<>();

    public List<b> a() {
        return templates;
    }

    /**
     * Returns null if the text is not JSON, has no "templates" array, or any entry lacks "id".
     * Templates registered before the failure stay in the store.
     */
    public static a_2 d(String json) {
        try {
            JSONArray list = new JSONObject(json).getJSONArray("templates");
            a_2 model = new a_2();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                b template = new b(item.getString("id"), item.optString("md5"));
                model.templates.add(template);
                JSONArray codeIds = item.optJSONArray("code_ids");
                for (int j = 0; codeIds != null && j < codeIds.length(); j++) {
                    com.bytedance.sdk.component.adexpress.a.b.a_2.a(codeIds.getString(j), template);
                }
            }
            return model;
        } catch (JSONException e) {
            return null;
        }
    }
}
