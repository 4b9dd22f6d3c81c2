package com.safedk.android.utils;

import com.safedk.android.analytics.brandsafety.creatives.infos.CreativeInfo;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class CacheUtils {
    /** Creative infos older than this are pruned. */
    public static final long MAX_AGE_MS = 24L * 60 * 60 * 1000;

    public static void removeOldEntries(Map<String, ? extends CreativeInfo> map, String label) {
        if (map == null) {
            return;
        }
        for (Iterator<String> keys = map.keySet().iterator(); keys.hasNext(); ) {
            String key = keys.next();
            if (isOld(map.get(key))) {
                map.remove(key);
                Logger.d(label, "removed old entry " + key);
            }
        }
    }

    /** True when the info's timestamp ("yyyy-MM-dd HH:mm:ss", default time zone) is older than MAX_AGE_MS or unreadable. */
    public static boolean isOld(CreativeInfo ci) {
        try {
            long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(ci.getTimestamp()).getTime();
            return System.currentTimeMillis() - time > MAX_AGE_MS;
        } catch (Exception e) {
            return true;
        }
    }
}
