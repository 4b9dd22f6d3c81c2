/*
 * Builds request URLs by joining the shared settings' current serverUrl with a path. It also hands
 * out random UUID-based ids and reports the free, total and usable bytes of the data directory.
 * The install id is fixed when the class loads, so it stays the same for the life of the process
 * and changes after a restart.
 */
package com.bytedance.sdk.openadsdk.n;

import android.content.Context;
import android.os.Environment;

import com.bytedance.sdk.component.utils.l;
import com.bytedance.sdk.openadsdk.core.o;

import java.util.UUID;

/** Request helpers: ids, URLs on the server's address (the settings' serverUrl), storage figures. */
public class aa {
    private static final String INSTALL_ID = UUID.randomUUID().toString();

    public static String d() {
        return UUID.randomUUID().toString();
    }

    /**
     * Reads serverUrl on every call, so a changed setting applies to the next URL. With serverUrl
     * S and path ad, the result is S/ad.
     */
    public static String d(String path) {
        return o.d().serverUrl + "/" + path;
    }

    public static String c() {
        return INSTALL_ID;
    }

    public static void a(String tag, String body, Context context) {
        l.b("AdDebug", tag, body);
    }

    /** Absolute URLs stay; others are read against the server's address. */
    public static String a(String url, boolean flag) {
        // Any text holding :// is treated as absolute. Null becomes the empty path, which gives
        // the server's address followed by a slash. The boolean does not change the result.
        if (url != null && url.contains("://")) {
            return url;
        }
        return d(url == null ? "" : url);
    }

    public static String a(com.bytedance.sdk.openadsdk.core.model.o ad) {
        return String.valueOf(ad.a());
    }

    public static String b(int adType) {
        // For adType 3 the id is 3_ followed by a random UUID.
        return adType + "_" + UUID.randomUUID();
    }

    public static long e() {
        return Environment.getDataDirectory().getFreeSpace();
    }

    public static long f() {
        return Environment.getDataDirectory().getTotalSpace();
    }

    public static long g() {
        return Environment.getDataDirectory().getUsableSpace();
    }

    /**
     * The prefix is joined to event with no separator, so prefix /x gives serverUrl/event/x.
     */
    public static String e(String prefix) {
        return d("event" + prefix);
    }

    public static String m() {
        return d("report");
    }
}
