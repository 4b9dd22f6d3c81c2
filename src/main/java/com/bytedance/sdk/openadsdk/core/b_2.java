/*
 * Turns the "ads" array of a response JSON into an ad model holding one parsed ad per object
 * entry. The model is paired with the a() values of those ads, in the same order.
 */
package com.bytedance.sdk.openadsdk.core;

import android.util.Pair;

import com.bytedance.sdk.openadsdk.AdSlot;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the ads of a response, {"ads":[{"id":..,"title":..,"html":..,"icon":{image},
 * "image":{image},"posters":[{image}],"cover":{image}}]} with images {"url":..,"width":..,"height":..}.
 */
class b_2 {
    static Pair<com.bytedance.sdk.openadsdk.core.model.a_2, ArrayList<Integer>> a(JSONObject res, AdSlot adSlot,
                                                                                  com.bytedance.sdk.openadsdk.core.model.p adInfo) {
        JSONArray ads = res.optJSONArray("ads");
        // Returns null, not an empty pair, when "ads" is missing, not an array, or empty.
        if (ads == null || ads.length() == 0) {
            return null;
        }
        com.bytedance.sdk.openadsdk.core.model.a_2 model = new com.bytedance.sdk.openadsdk.core.model.a_2();
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.optJSONObject(i);
            // Non-object entries are skipped, so the model and the id list can be shorter than the
            // array.
            if (ad != null) {
                com.bytedance.sdk.openadsdk.core.model.o item = com.bytedance.sdk.openadsdk.core.model.o.a(ad);
                model.a(item);
                ids.add(item.a());
            }
        }
        return new Pair<>(model, ids);
    }
}
