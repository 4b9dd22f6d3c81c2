package com.bykv.vk.openvk.component.video.api.f;

/** Log helpers for media payloads. */
public class b {
    /** A short form of a bid response for the log: its length and first characters. */
    public static String a(String adm) {
        if (adm == null) {
            return "null";
        }
        return adm.length() + ":" + adm.substring(0, Math.min(64, adm.length()));
    }
}
