/*
 * Static helpers for ad response text, none of which keeps state between calls. They cover a JSON
 * check that accepts an object or an array, logging through Logger.d in pieces, URL extraction
 * with a pattern that needs a scheme, lookup of a query parameter, and an app store URL test built
 * on removeProtocol.
 */
package com.safedk.android.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtils {
    /**
     * Matches a scheme such as http or market, then ://, then runs until whitespace, a quote, an
     * angle bracket or a backslash, so a URL inside a JSON string ends at its closing quote.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s\"'<>\\\\]+");
    private static final int LOG_CHUNK = 4000;

    public static boolean isValidJson(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        // Tries an object first, then an array; a bare value such as 123 or "abc" fails both
        // parsers and gives false.
        try {
            new JSONObject(text);
            return true;
        } catch (Exception notObject) {
            try {
                new JSONArray(text);
                return true;
            } catch (Exception notArray) {
                return false;
            }
        }
    }

    /** Logs the message in chunks that logcat does not cut. */
    public static void logLongMessage(String tag, String message) {
        for (int start = 0; start < message.length(); start += LOG_CHUNK) {
            Logger.d(tag, message.substring(start, Math.min(message.length(), start + LOG_CHUNK)));
        }
    }

    /** Every URL in the text, in order; JSON's escaped slashes are read as slashes. */
    public static List<String> extractUrls(String text) {
        List<String> urls = new ArrayList<>();
        if (text == null) {
            return urls;
        }
        Matcher m = URL_PATTERN.matcher(text.replace("\\/", "/"));
        while (m.find()) {
            urls.add(m.group());
        }
        return urls;
    }

    public static String getQueryParameter(String url, String name) {
        if (url == null) {
            return null;
        }
        // The fragment is cut first, so for a?x=1#z the value of x is 1, not 1#z.
        int hash = url.indexOf('#');
        String rest = hash < 0 ? url : url.substring(0, hash);
        int query = rest.indexOf('?');
        if (query < 0) {
            return null;
        }
        for (String pair : rest.substring(query + 1).split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no = and pairs with an empty name; the first match wins and
            // its value is URL-decoded, so q=a%20b gives "a b", while a malformed escape gives the
            // raw text.
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (Exception e) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return null;
    }

    public static boolean isAppStoreUrl(String url) {
        return url != null && (url.startsWith("market://") || removeProtocol(url).startsWith("play.google.com/store/apps"));
    }

    public static String removeProtocol(String url) {
        return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
    }
}
