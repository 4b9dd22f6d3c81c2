/*
 * Supplies request header values: a Content-MD5 header holding the Base64 of the body's MD5
 * digest, and the default locale as a tag such as "en-US".
 */
package com.bytedance.sdk.openadsdk.core.e;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Request headers. */
public class c {
    /** Content-MD5 of the body. */
    public static Map<String, String> a(String url, String body) {
        Map<String, String> headers = new HashMap<>();
        // On any failure, such as a null body, the map comes back empty instead of throwing.
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(body.getBytes(StandardCharsets.UTF_8));
            headers.put("Content-MD5", Base64.encodeToString(md5, Base64.NO_WRAP));
        } catch (Exception ignored) {
        }
        return headers;
    }

    public static String b() {
        return Locale.getDefault().toLanguageTag();
    }
}
