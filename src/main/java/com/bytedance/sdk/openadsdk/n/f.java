/*
 * Gathers device facts: API level, model, locale, system display density, an emulator hint, the
 * app's version name, and whether the active network uses Wi-Fi or cellular. Both network checks
 * share one helper, which returns false on any error or when there is no active network.
 */
package com.bytedance.sdk.openadsdk.n;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import java.util.Locale;

/** Device facts. */
public class f {
    public static int b() {
        return Build.VERSION.SDK_INT;
    }

    public static String a(Context context, boolean withCountry) {
        // Takes the configuration's first locale. With withCountry the result is a full tag such
        // as en-US; without it, just the language, such as en.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return withCountry ? locale.toLanguageTag() : locale.getLanguage();
    }

    public static String c() {
        return Build.MODEL;
    }

    /**
     * Uses the system resources, so the result is the device display's density rather than a value
     * from any app context.
     */
    public static float d() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** True on an emulator. */
    public static boolean a() {
        return Build.FINGERPRINT.startsWith("generic");
    }

    public static String g(Context context) {
        try {
            // A missing package or any other error yields an empty string instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean b(Context context) {
        return hasTransport(context, NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean a(Context context) {
        return hasTransport(context, NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    private static boolean hasTransport(Context context, int transport) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network the capabilities are null, and the null check turns that into
            // false.
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return caps != null && caps.hasTransport(transport);
        } catch (Exception e) {
            return false;
        }
    }
}
