// Stand-in backend for tests and the start command: HTTP server, path routing and the JSON envelope.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receives the app's requests as an HTTP proxy (absolute URIs, any host) and dispatches on the
 * path alone. JSON endpoints are {@link Handler}s registered by path; GET /images/*.png is drawn.
 */
public final class StandInServer {
    /** Answers the {@code data} of the envelope for a parsed JSON request body. */
    @FunctionalInterface
    public interface Handler { JsonElement handle(JsonObject body); }

    /** Thrown by a handler to answer the error envelope (HTTP 200) instead of data. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        public ApiError(String code, String message) { super(message); this.code = code; }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Endpoints of outside services (AMap's REST API), answered without the envelope. */
    private final Map<String, Handler> plainRoutes = new ConcurrentHashMap<>();
    /** The NFC recharge gateway's endpoints, answered in its envelope {resultCode, resultMsg, resultCount, body}. */
    private final Map<String, Handler> gatewayRoutes = new ConcurrentHashMap<>();
    private final Map<String, String[]> errors = new ConcurrentHashMap<>();
    private final RideCodeEndpoints rideCode = new RideCodeEndpoints();
    private final UserEndpoints users = new UserEndpoints(rideCode);
    private final NfcCardEndpoints nfcCard = new NfcCardEndpoints();
    private final CouponEndpoints coupons;
    private final MeEndpoints me;

    private StandInServer(int port) throws IOException {
        CityData city = CityData.load("standin/city.json");
        new Endpoints(city).register(routes);
        users.register(routes);
        new BusEndpoints(city).register(routes);
        new AmapEndpoints(city).register(plainRoutes);
        rideCode.register(routes, city);
        new PlanEndpoints(city).register(routes);
        nfcCard.register(routes, gatewayRoutes);
        coupons = new CouponEndpoints(city);
        coupons.register(gatewayRoutes);
        me = new MeEndpoints(city, users);
        me.register(routes);
        rideCode.payAlso(nfcCard::pay);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        // The dispatcher thread inherits the daemon flag of the thread that starts the server.
        Thread starter = new Thread(http::start, "stand-in-start");
        starter.setDaemon(true);
        starter.start();
        try { starter.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    public static StandInServer start() { return start(0); }

    static StandInServer start(int port) {
        try { return new StandInServer(port); }
        catch (IOException e) { throw new IllegalStateException("stand-in server failed to start", e); }
    }

    public int port() { return http.getAddress().getPort(); }

    public StandInServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        return this;
    }

    public void answerError(String path, String code, String message) { errors.put(path, new String[] {code, message}); }

    public void clearErrors() { errors.clear(); }

    /** Sets a value of the app configuration over the data file's; null gives the data file's back. */
    public void appConfig(String key, String value) {
        if (value == null) me.configSet.remove(key); else me.configSet.put(key, value);
    }

    /** The ride-code area's state (accounts, orders, payments). */
    public RideCodeEndpoints rideCode() { return rideCode; }
    /** The user center's state: captchas, SMS codes and users. */
    public UserEndpoints users() { return users; }

    /** The NFC card area's state (recharge orders). */
    public NfcCardEndpoints nfcCard() { return nfcCard; }

    /** The coupons users hold (the ride-code vendor's coupon server). */
    public CouponEndpoints coupons() { return coupons; }

    public void stop() { http.stop(0); executor.shutdownNow(); }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("stand-in server listening on 127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }

    // ---- request handling ----

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        System.err.println("[stand-in] " + method + " " + path);
        try {
            respond(ex, method, path);
        } catch (ApiError e) {
            sendJson(ex, 200, error(e.code, e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, error("50000", "服务器错误: " + e));
        } finally {
            ex.close();
        }
    }

    private void respond(HttpExchange ex, String method, String path) throws IOException {
        String[] forced = errors.get(path);
        Handler handler = routes.get(path);
        if (gatewayRoutes.containsKey(path)) {
            Handler gateway = forced == null ? gatewayRoutes.get(path) : b -> { throw new ApiError(forced[0], forced[1]); };
            sendJson(ex, 200, gateway(gateway, readBody(ex)));
        } else if (forced != null) {
            sendJson(ex, 200, error(forced[0], forced[1]));
        } else if ("GET".equals(method) && path.startsWith("/images/") && path.endsWith(".png")) {
            String name = path.substring("/images/".length(), path.length() - ".png".length());
            send(ex, 200, "image/png", PlaceholderImage.png(name));
        } else if ("GET".equals(method) && path.startsWith("/uploads/") && users.upload(path.substring(9)) != null) {
            send(ex, 200, "image/png", users.upload(path.substring(9)));
        } else if (plainRoutes.containsKey(path)) {
            sendJson(ex, 200, plainRoutes.get(path).handle(queryParams(ex)).getAsJsonObject());
        } else if (handler == null) {
            sendJson(ex, 404, error("40400", "接口不存在: " + path));
        } else {
            sendJson(ex, 200, ok(handler.handle(readBody(ex))));
        }
    }

    /** The request body as a JsonObject; an empty or non-object body gives an empty object. */
    static JsonObject readBody(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            try (InputStream in = ex.getRequestBody()) { return multipart(in.readAllBytes(), type.replaceAll(".*boundary=", "")); }
        }
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) return new JsonObject();
            JsonElement parsed = JsonParser.parseString(text);
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            throw new ApiError("40000", "请求体不是 JSON");
        }
    }

    /** A multipart body's parts by name: text parts as text, file parts as Base64 of their bytes. */
    static JsonObject multipart(byte[] body, String boundary) {
        JsonObject parts = new JsonObject();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || !part.endsWith("\r\n")) continue;
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            parts.addProperty(name.group(1), part.substring(0, split).contains("filename=")
                    ? java.util.Base64.getEncoder().encodeToString(value) : new String(value, StandardCharsets.UTF_8));
        }
        return parts;
    }

    /** The query string's parameters as a JsonObject of strings. */
    static JsonObject queryParams(HttpExchange ex) {
        JsonObject params = new JsonObject();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return params;
    }

    private static String decode(String s) { return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** An int body parameter given as number or string; absent or unreadable gives the default. */
    static int intParam(JsonObject body, String key, int fallback) {
        try {
            JsonElement v = body.get(key);
            return v == null || v.isJsonNull() ? fallback : (int) Double.parseDouble(v.getAsString().trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A string body parameter; absent or null gives the default. */
    static String stringParam(JsonObject body, String key, String fallback) {
        JsonElement v = body.get(key);
        return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? fallback : v.getAsString();
    }

    private static JsonObject gateway(Handler handler, JsonObject body) {
        JsonObject env = new JsonObject();
        try {
            JsonElement data = handler.handle(body);
            env.addProperty("resultCode", "00000");
            env.addProperty("resultMsg", "成功");
            env.addProperty("resultCount", String.valueOf(data.isJsonArray() ? data.getAsJsonArray().size() : 1));
            env.add("body", data);
        } catch (ApiError e) {
            env.addProperty("resultCode", e.code);
            env.addProperty("resultMsg", e.getMessage());
        }
        return env;
    }

    static JsonObject ok(JsonElement data) { return envelope(true, "20000", "成功", data); }

    static JsonObject error(String code, String message) { return envelope(false, code, message, null); }

    private static JsonObject envelope(boolean success, String code, String message, JsonElement data) {
        JsonObject msg = new JsonObject(), env = new JsonObject();
        msg.addProperty("code", code);
        msg.addProperty("message", message);
        env.addProperty("success", success);
        env.add("msg", msg);
        env.add("data", data); // null is kept as JSON null (serializeNulls)
        return env;
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
