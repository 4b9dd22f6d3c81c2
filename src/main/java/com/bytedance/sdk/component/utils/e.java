/*
 * Hashes UTF-8 text with MD5 and renders the 16 digest bytes as 32 lowercase hex characters, two
 * per byte.
 */
package com.bytedance.sdk.component.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Request signature: the MD5 of the text, in hex. */
public class e {
    public static String a(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception ex) {
            // Any failure, including a null text, yields an empty string instead of an exception.
            return "";
        }
    }
}
