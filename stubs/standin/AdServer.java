package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN for the ad server, an ad service that is not rebuilt here: it lets the SDK's requests run
 * on 127.0.0.1. Its answers take the shape the SDK reads, whose hidden keys are empty strings:
 * POST / answers {"": resultCode, "ads": [adCount ads]} (ad loads, bidding, stats, feedback);
 * POST /event answers {"": ""} on success, else {"": resultCode}; GET /template gives the express
 * template configuration; GET /image/N.png a small PNG. Every request is recorded in requests.
 */
public class AdServer {
    public volatile int status = 200;
    public volatile int resultCode = 20000;
    public volatile int adCount = 1;
    public volatile long delayMs;
    /** Code ids whose templates the template configuration lists. */
    public final List<String> templateCodeIds = new CopyOnWriteArrayList<>();
    /** "METHOD path body" of every request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public static AdServer start() throws IOException {
        return new AdServer(0);
    }

    public static void main(String[] args) throws IOException {
        AdServer s = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ad server stand-in at " + s.url());
    }

    /** The address for the settings' serverUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(ex.getRequestMethod() + " " + path + " " + body);
        try {
            Thread.sleep(delayMs);
        } catch (InterruptedException ignored) {
        }
        byte[] out;
        if (status != 200) {
            out = "{}".getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/image/")) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            out = png.toByteArray();
        } else {
            out = answer(path).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(String path) {
        try {
            if (path.startsWith("/template")) {
                JSONArray templates = new JSONArray();
                for (String codeId : templateCodeIds) {
                    templates.put(new JSONObject().put("id", "tpl_" + codeId).put("md5", Integer.toHexString(codeId.hashCode()))
                            .put("code_ids", new JSONArray().put(codeId)));
                }
                return new JSONObject().put("templates", templates);
            }
            if (path.startsWith("/event")) {
                return new JSONObject().put("", resultCode == 20000 ? "" : String.valueOf(resultCode));
            }
            JSONArray ads = new JSONArray();
            for (int i = 1; i <= adCount; i++) {
                ads.put(new JSONObject().put("id", i)
                        .put("image", new JSONObject().put("url", url() + "/image/" + i + ".png").put("width", 8).put("height", 8)));
            }
            return new JSONObject().put("", resultCode).put("ads", ads);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
