/*
 * Serves the verification endpoints over HTTP on the loopback address. handle reads the request
 * body and base64-decodes it when the Encrypt header says so, parses it as JSON and records the
 * last path segment in requests. It then picks the answer by that segment and writes it with Gson.
 * The HTTP status is always 200, even when the envelope's own code is 404 or 400. The public
 * fields are read anew on each request, so a caller can change them while the server runs.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the real-name verification server, which is not available here. It answers the four
 * ServiceImpl endpoints on 127.0.0.1 in the envelope {"code":200,"msg":..,"data":..}, computing each
 * answer from the request: the birthday from the ID number, adult or not from the birthday and the
 * request time (Beijing time), the tips period from its configured periods. What the server knows
 * (device owners, exempt accounts, overseas addresses, box apps, periods) is set on its fields.
 */
public class VerifyServer {
    private static final ZoneOffset BEIJING = ZoneOffset.ofHours(8);
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** Device id → ID number of the person verified on that device. */
    public final Map<String, String> deviceIdCards = new ConcurrentHashMap<>();
    /** Device ids and ID numbers that need no verification. */
    public final Set<String> unlimited = ConcurrentHashMap.newKeySet();
    public final Set<String> overseasAddresses = ConcurrentHashMap.newKeySet();
    public volatile boolean overseasCheckOn = true;
    public final List<String> boxPackages = new CopyOnWriteArrayList<>();
    /** Today's and tomorrow's tips periods as {"HH:mm", "HH:mm"}, or null for none. */
    public volatile String[] today = {"20:00", "21:00"};
    public volatile String[] tomorrow;
    /** The request time in seconds; 0 reads the clock. */
    public volatile long now;
    /** The endpoint of every request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private VerifyServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static VerifyServer start() throws IOException {
        return new VerifyServer(0);
    }

    public static void main(String[] args) throws IOException {
        VerifyServer s = new VerifyServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("verification stand-in at " + s.url());
    }

    /** The address to give verifysdk.Config.serverUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if ("base64".equals(ex.getRequestHeaders().getFirst("Encrypt"))) {
            body = new String(Base64.getDecoder().decode(body.trim()), StandardCharsets.UTF_8);
        }
        JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String path = ex.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        requests.add(endpoint);
        Object answer;
        try {
            switch (endpoint) {
                case "apre_lrs":
                    answer = realName(req);
                    break;
                case "apre_lrsp":
                    answer = antiAddiction(str(req, "birthday"));
                    break;
                case "user_ios":
                    Map<String, Object> overseas = new LinkedHashMap<>();
                    overseas.put("is_overseas", overseasAddresses.contains(ex.getRemoteAddress().getAddress().getHostAddress()) ? 1 : 0);
                    overseas.put("on_overseas", overseasCheckOn ? 1 : 0);
                    answer = envelope(200, "", overseas);
                    break;
                case "game_gbpn":
                    answer = envelope(200, "", new ArrayList<>(boxPackages));
                    break;
                default:
                    answer = envelope(404, "no such endpoint", null);
            }
        } catch (IllegalArgumentException e) {
            answer = envelope(400, e.getMessage(), null);
        }
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> realName(JsonObject req) {
        String did = str(req, "did");
        String idCard;
        if (!did.isEmpty()) {
            if (unlimited.contains(did)) {
                return envelope(200, "", Map.of("auth", Map.of("is_adult", 0, "birthday", "", "is_unlimited", 1)));
            }
            idCard = deviceIdCards.get(did);
            if (idCard == null) {
                return envelope(200, "", Map.of("auth", Map.of("is_adult", 0, "birthday", "")));
            }
        } else {
            idCard = str(req, "idcard");
            if (unlimited.contains(idCard)) {
                return envelope(200, "", Map.of("auth", Map.of("is_adult", 0, "birthday", "", "is_unlimited", 1)));
            }
            if (str(req, "name").isEmpty() || !validIdCard(idCard)) {
                throw new IllegalArgumentException("姓名或身份证号码有误");
            }
        }
        String birthday = idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
        return envelope(200, "", Map.of("auth", Map.of("is_adult", adult(birthday) ? 1 : 0, "birthday", birthday)));
    }

    private Map<String, Object> antiAddiction(String birthday) {
        boolean adult = adult(birthday);
        long time = time();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("auth", Map.of("is_adult", adult ? 1 : 0));
        data.put("request_time", time);
        if (!adult) {
            LocalTime clock = LocalTime.ofSecondOfDay(Math.floorMod(time + 28800, 86400));
            String[] period = today;
            data.put("in_time", period != null && clock.isAfter(LocalTime.parse(period[0]))
                    && clock.isBefore(LocalTime.parse(period[1])) ? 1 : 0);
            Map<String, Object> expire = new LinkedHashMap<>();
            if (period != null) {
                expire.put("today", Map.of("start_time", period[0], "end_time", period[1]));
            }
            if (tomorrow != null) {
                expire.put("tomorrow", Map.of("start_time", tomorrow[0], "end_time", tomorrow[1]));
            }
            data.put("expire", List.of(expire));
            data.put("tips", period == null ? "未成年人今日不可游戏" : "未成年人在 " + period[0] + "-" + period[1] + " 不可游戏");
        }
        return envelope(200, "", data);
    }

    /** 18 years old on the request day, Beijing time. */
    private boolean adult(String birthday) {
        LocalDate born = LocalDate.parse(birthday, DateTimeFormatter.ISO_LOCAL_DATE);
        return !born.plusYears(18).isAfter(Instant.ofEpochSecond(time()).atOffset(BEIJING).toLocalDate());
    }

    private long time() {
        return now != 0 ? now : System.currentTimeMillis() / 1000;
    }

    /** 18 characters: 17 digits and the check character of the national standard. */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static String str(JsonObject req, String key) {
        return req.has(key) && !req.get(key).isJsonNull() ? req.get(key).getAsString() : "";
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }
}
