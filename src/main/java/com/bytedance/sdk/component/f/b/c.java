/*
 * Sends an HTTP request over HttpURLConnection with the url, headers and optional body set on it,
 * and wraps the status, message, UTF-8 body text and elapsed time in a b_2. a() blocks and turns a
 * transport failure into null. a(callback) runs the same work on a shared cached thread pool and
 * reports to the callback on that pool thread.
 */
package com.bytedance.sdk.component.f.b;

import com.bytedance.sdk.component.f.a.a_2;
import com.bytedance.sdk.component.f.b_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** An HTTP request, sent synchronously with a() or asynchronously with a(callback). */
public abstract class c {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** Connect and read timeout in milliseconds. */
    public static volatile int timeoutMs = 10000;
    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected String body;

    public void a(String url) {
        this.url = url;
    }

    public b_2 a() {
        try {
            return execute();
        } catch (IOException e) {
            return null;
        }
    }

    public void a(final a_2 callback) {
        EXECUTOR.execute(() -> {
            b_2 response;
            try {
                response = execute();
            } catch (IOException e) {
                callback.a(this, e);
                return;
            }
            callback.a(this, response);
        });
    }

    /**
     * A non-null body switches to POST and is written as UTF-8; without one, the connection's
     * default GET is used. Statuses of 400 and above read the error stream, and a null stream
     * gives an empty body. The duration counts from before connecting to after the body is read.
     */
    private b_2 execute() throws IOException {
        long start = System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // timeoutMs is read on each request, so a change only affects requests started afterwards.
        conn.setConnectTimeout(timeoutMs);
        conn.setReadTimeout(timeoutMs);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        if (body != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] chunk = new byte[8192];
                for (int n; (n = stream.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
            }
        }
        return new b_2(code, conn.getResponseMessage(), buf.toString("UTF-8"), System.currentTimeMillis() - start);
    }
}
