/*
 * Downloads one image URL on a shared two-thread pool and reports through an o callback: a cache
 * hit, a fresh download, or an error code. The chained size setters only steer the trial decode
 * that checks the bytes form a bitmap; the cache stores the raw bytes by URL.
 */
package com.bytedance.sdk.component.d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One image load: the wanted size (a, b) or the largest size (d, c) bound the decoded bitmap; a(o)
 * fetches the image off the main thread, checks that it decodes and keeps it in a memory cache.
 */
public class ImageRequest {
    /**
     * Raw bytes by URL, shared by all requests; nothing in this class removes entries.
     */
    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private final String url;
    private int width;
    private int height;
    private int maxWidth;
    private int maxHeight;
    private u type = u.BITMAP;

    public ImageRequest(String url) {
        this.url = url;
    }

    public ImageRequest a(int width) {
        this.width = width;
        return this;
    }

    public ImageRequest b(int height) {
        this.height = height;
        return this;
    }

    public ImageRequest d(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageRequest c(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ImageRequest a(u type) {
        this.type = type;
        return this;
    }

    /**
     * The callback runs on a pool thread. Errors give the HTTP status when it is not 200, -1 for
     * bytes that do not decode, and -2 with the message for any exception.
     */
    public void a(final o callback) {
        EXECUTOR.execute(() -> {
            byte[] cached = CACHE.get(url);
            if (cached != null) {
                callback.a(new k(cached.length, true));
                return;
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                if (conn.getResponseCode() != 200) {
                    callback.a(conn.getResponseCode(), conn.getResponseMessage(), null);
                    return;
                }
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] chunk = new byte[8192];
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        buf.write(chunk, 0, n);
                    }
                }
                byte[] data = buf.toByteArray();
                // Bytes that fail the check are not cached.
                if (type == u.BITMAP && decode(data) == null) {
                    callback.a(-1, "not an image", null);
                    return;
                }
                CACHE.put(url, data);
                callback.a(new k(data.length, false));
            } catch (Exception e) {
                callback.a(-2, e.getMessage(), e);
            }
        });
    }

    /**
     * Picks a power-of-two sample size against the wanted size (width and height, else the max
     * values). The first pass reads only bounds, then inSampleSize doubles while one more halving
     * still keeps both sides at or above the wanted size. For 1000x800 wanted at 200x200: 2 gives
     * 500x400, 4 gives 250x200, and 8 would give 125 wide, so 4 is used. A wanted side of 0 skips
     * the loop.
     */
    private Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int wantedWidth = width > 0 ? width : maxWidth;
        int wantedHeight = height > 0 ? height : maxHeight;
        options.inSampleSize = 1;
        while (wantedWidth > 0 && wantedHeight > 0 && options.outWidth / (options.inSampleSize * 2) >= wantedWidth
                && options.outHeight / (options.inSampleSize * 2) >= wantedHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
