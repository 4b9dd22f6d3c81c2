/*
 * Runs each request on a shared thread pool with blocking HttpURLConnection I/O. The worker then
 * posts either the body to ApiCallback.onResponse or a network error to onFailed on the main
 * looper, so neither callback runs on the worker thread. post sends the params as JSON, and
 * postEncrypted sends the same JSON as Base64 text; both go through send.
 */
package verifysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Posts params as JSON to Config.serverUrl + endpoint off the main thread; answers reach the callback on the main thread. */
public class HttpClient {
    /**
     * A cached pool starts a thread for each concurrent request and reuses idle ones, so a slow
     * request does not hold up the next.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void post(Context context, String url, Map<String, Object> params, ApiCallback<?> callback) {
        send(url, new Gson().toJson(params), false, callback);
    }

    /** The same request with the JSON Base64-encoded, marked by the header "Encrypt: base64". */
    public static void postEncrypted(Context context, String url, Map<String, Object> params, ApiCallback<?> callback) {
        String json = new Gson().toJson(params);
        // NO_WRAP keeps the Base64 text on one line; the default flags would insert a line break
        // every 76 characters.
        send(url, Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), true, callback);
    }

    private static void send(String url, String body, boolean encrypted, ApiCallback<?> callback) {
        // The handler is created on the caller's thread but bound to the main looper, so send
        // works from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            String answer;
            try {
                // url is an endpoint path appended to Config.serverUrl as it stands when the
                // worker runs, not when post was called.
                HttpURLConnection conn = (HttpURLConnection) new URL(Config.serverUrl + url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // Plain JSON goes as application/json; the Base64 body goes as text/plain with the
                // Encrypt header.
                conn.setRequestProperty("Content-Type", encrypted ? "text/plain" : "application/json");
                if (encrypted) {
                    conn.setRequestProperty("Encrypt", "base64");
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                // Any status outside 200 to 299 becomes an exception, so for example a 404 body is
                // never read and the caller gets the same network error as after a timeout.
                if (conn.getResponseCode() / 100 != 2) {
                    throw new java.io.IOException("HTTP " + conn.getResponseCode());
                }
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    // read returns -1 at the end of the stream; the > 0 check also stops on a 0
                    // return.
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        buf.write(chunk, 0, n);
                    }
                    answer = buf.toString("UTF-8");
                }
            } catch (Exception e) {
                Logger.e("HttpClient", e.getMessage(), e);
                // The failure text is a fixed Chinese network error message, and onResponse is
                // skipped, so ApiCallback's parsing never sees a failed request.
                main.post(() -> callback.onFailed("网络异常"));
                return;
            }
            final String result = answer;
            main.post(() -> callback.onResponse(result));
        });
    }
}
