package com.safedk.android.internal.partials;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the JSON objects of ad responses. */
public class PangleVideoBridge {
    public static JSONObject jsonObjectInit(String json) throws JSONException {
        return new JSONObject(json);
    }
}
