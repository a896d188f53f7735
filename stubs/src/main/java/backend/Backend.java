/*
 * Backend stand-in: a small local HTTP server in place of the visitor app's REST backend, which
 * can't be had here. It serves the endpoints that the app's Retrofit interfaces declare, answers in
 * the backend's {ok, body, cause} envelope, checks each request's signature the way the app's
 * signing/ package makes it, keeps sessions in the PHPSESSID / asps / esur cookies with the session
 * refresh, and keeps its state in memory, loaded from backend/seed.json.
 *
 * Start: java -cp <stubs classes + gson> backend.Backend [port]   (default port 8080); it serves the
 * media gateway stand-in (gateway.MediaGateway) under /gateway.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import gateway.MediaGateway;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Backend {

    /** The causes that the app's api.error.SessionError recognises. */
    static final String NOT_LOGGED = "You must be logged in to access the requested page";
    static final String SESSION_EXPIRED = "Session expired, please login again.";
    static final String REFETCH_FAILED = "Unable to refetch session. Please log in again";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One request as a route sees it. */
    public static final class Call {
        final String method;
        final String path;
        final Map<String, List<String>> params;
        final Map<String, String> cookies;
        final Map<String, String> setCookies = new LinkedHashMap<>();
        /** The bytes of the request's uploaded file parts, by part name. */
        final Map<String, byte[]> files;
        Session session;

        Call(String method, String path, Map<String, List<String>> params, Map<String, String> cookies, Map<String, byte[]> files) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.cookies = cookies;
            this.files = files;
        }

        String param(String name) {
            List<String> values = params.get(name);
            if (values == null || values.isEmpty()) values = params.get(name + "[]");
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String required(String name) {
            String value = param(name);
            if (value == null || value.trim().isEmpty()) throw new ApiError("The field " + name + " is required.");
            return value.trim();
        }

        List<String> list(String name) {
            List<String> values = params.get(name + "[]");
            if (values == null) values = params.get(name);
            return values == null ? new ArrayList<>() : values;
        }

        /** The signed-in account; throws the backend's session errors otherwise. */
        JsonObject account() {
            if (session == null) throw new ApiError(NOT_LOGGED);
            return session.account;
        }

        String accountId() {
            return Store.str(account(), "id");
        }
    }

    /** A failed call: answered as {ok: false, cause}. */
    public static final class ApiError extends RuntimeException {
        public ApiError(String cause) {
            super(cause);
        }
    }

    /** A signed-in session. */
    static final class Session {
        final String id;
        final JsonObject account;
        long expiresAt;

        Session(String id, JsonObject account, long expiresAt) {
            this.id = id;
            this.account = account;
            this.expiresAt = expiresAt;
        }
    }

    public interface Route {
        Object handle(Call call);
    }

    private final Store store;
    private final SignatureCheck signatureCheck;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> publicRoutes = new ConcurrentHashMap<>();
    /** Routes answered without the envelope, with their content type. */
    private final Map<String, String> rawRoutes = new ConcurrentHashMap<>();
    /** Routes that outside clients call (web view, push client, image loader): no signature. */
    private final Map<String, Boolean> unsignedRoutes = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private volatile boolean paymentsApproved;
    private final VisitorRoutes visitorRoutes;
    private final MediaGateway gateway = new MediaGateway();

    public Backend() {
        this.store = Store.fromSeed();
        this.signatureCheck = new SignatureCheck(store.settingString("hmac_key"));
        new AccountRoutes(this, store).register();
        visitorRoutes = new VisitorRoutes(this, store);
        visitorRoutes.register();
        new FundsRoutes(this, store).register();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Backend backend = new Backend();
        backend.start(port);
        System.out.println("Backend stand-in listening on http://localhost:" + backend.port() + "/");
    }

    /** Starts serving on the port (0 picks a free one) of this machine. */
    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::serve);
        server.createContext("/gateway", gateway::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address that the stand-in serves, as the app reaches it. */
    String url() {
        return "http://localhost:" + port() + "/";
    }

    /** The media gateway stand-in that this backend hands its media calls to, served under /gateway. */
    public MediaGateway gateway() {
        return gateway;
    }

    /** A media address of the seed, written relative to the stand-in, as the app reaches it. */
    JsonElement mediaUrl(JsonElement address) {
        return address == null || address.getAsString().contains("://") ? address : new JsonPrimitive(url() + address.getAsString());
    }

    String gatewayUrl() {
        return url() + "gateway";
    }

    /** Ends every session's lifetime now, as when they time out (the refresh still works). */
    public void expireSessions() {
        for (Session session : sessions.values()) session.expiresAt = 0;
    }

    /** Card payments answer unpaid unless a test's own call approves them. */
    public void approvePayments(boolean approved) {
        paymentsApproved = approved;
    }

    /**
     * The facility's side sets the longest call, in seconds (the seed's max_call_seconds): an answered call's
     * time left counts down from it.
     */
    public void limitCalls(long seconds) {
        synchronized (store) {
            store.setting("max_call_seconds", seconds);
        }
    }

    /**
     * The inmate calls the visitor over "webrtc" or "lanvozo" media, as the facility's side does: the
     * call rings until it is answered or ended. Gives the call with its id and its public "pub_id".
     */
    public JsonObject placeCall(String visitorId, String inmateId, String kind) {
        synchronized (store) {
            return visitorRoutes.placeCall(visitorId, inmateId, kind);
        }
    }

    /** The inmate's side hangs up the call, as the facility's side does: it ends as the visitor's end would end it. */
    public void endCall(String callId) {
        synchronized (store) {
            visitorRoutes.endCall(store.get("calls", callId));
        }
    }

    boolean paymentsApproved() {
        return paymentsApproved;
    }

    void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** A route that answers without a signed-in session. */
    void publicRoute(String method, String path, Route route) {
        route(method, path, route);
        publicRoutes.put(method + " " + path, true);
    }

    /** A route answered as it is (no envelope), e.g. for a web view or the push client. */
    void rawRoute(String method, String path, String contentType, boolean signed, Route route) {
        route(method, path, route);
        rawRoutes.put(method + " " + path, contentType);
        if (!signed) unsignedRoutes.put(method + " " + path, true);
    }

    /** A file served as it is, to any client without a session (an uploaded message's media). */
    void fileRoute(String path, byte[] bytes) {
        rawRoute("GET", path, "application/octet-stream", false, call -> bytes);
        publicRoutes.put("GET " + path, true);
    }

    // Sessions

    /** Opens a session for the account and sets its cookies on the answer. */
    void signIn(Call call, JsonObject account) {
        String refreshSecret = token();
        account.addProperty("refresh_secret", refreshSecret);
        openSession(call, account);
        call.setCookies.put("asps", Store.str(account, "id"));
        call.setCookies.put("esur", refreshSecret);
    }

    void openSession(Call call, JsonObject account) {
        Session session = new Session(token(), account, System.currentTimeMillis() + sessionMillis());
        sessions.put(session.id, session);
        call.session = session;
        call.setCookies.put("PHPSESSID", session.id);
    }

    /**
     * The session refresh: the asps / esur cookies must name the account and its refresh secret,
     * and the token must be the push token that the account registered. The session cookie's
     * session is renewed; without one a new session is opened.
     */
    void refetchSession(Call call, String pushToken) {
        JsonObject account = store.find("accounts", call.cookies.get("asps"));
        String secret = call.cookies.get("esur");
        if (account == null || secret == null || !secret.equals(Store.str(account, "refresh_secret"))) {
            throw new ApiError(REFETCH_FAILED);
        }
        if (pushToken == null || !pushToken.equals(Store.str(account, "fcm_token"))) {
            throw new ApiError(REFETCH_FAILED);
        }
        Session session = sessions.get(call.cookies.getOrDefault("PHPSESSID", ""));
        if (session != null && session.account == account) {
            // The same session goes on for another lifetime.
            session.expiresAt = System.currentTimeMillis() + sessionMillis();
            call.session = session;
        } else {
            if (session != null) sessions.remove(session.id);
            openSession(call, account);
        }
    }

    private long sessionMillis() {
        return store.settingLong("session_minutes") * 60_000L;
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    // HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+$", "");
            String key = method + " " + path;
            InputStream file = method.equals("GET") && path.startsWith("media/") ? Backend.class.getResourceAsStream(path) : null;
            if (file != null) {
                // A seed message's media file (backend/media/), served as it is to any client.
                try (InputStream in = file) {
                    sendRaw(exchange, 200, "application/octet-stream", readAll(in));
                }
                return;
            }
            if (!unsignedRoutes.containsKey(key) && !signatureCheck.accepts(exchange.getRequestHeaders())) {
                send(exchange, 403, envelope(false, null, "Invalid request signature"), null);
                return;
            }
            Route route = routes.get(key);
            if (route == null) {
                send(exchange, 404, envelope(false, null, "Not found: " + method + " " + path), null);
                return;
            }
            Map<String, List<String>> params = new LinkedHashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, byte[]> files = new HashMap<>();
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
                Multipart.parse(contentType, body, params, files);
            } else if (contentType != null && contentType.startsWith("application/json") && body.length > 0) {
                JsonObject json = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                    List<String> values = params.computeIfAbsent(entry.getKey(), k -> new ArrayList<>());
                    if (entry.getValue().isJsonArray()) {
                        entry.getValue().getAsJsonArray().forEach(v -> values.add(v.getAsString()));
                    } else if (!entry.getValue().isJsonNull()) {
                        values.add(entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
                    }
                }
            }
            Call call = new Call(method, path, params, cookies(exchange.getRequestHeaders().get("Cookie")), files);
            JsonObject answer;
            try {
                if (!publicRoutes.containsKey(key)) call.session = liveSession(call);
                else call.session = sessions.get(call.cookies.getOrDefault("PHPSESSID", ""));
                Object result;
                synchronized (store) {
                    result = route.handle(call);
                }
                if (result instanceof byte[]) {
                    sendRaw(exchange, 200, rawRoutes.get(key), (byte[]) result);
                    return;
                }
                if (rawRoutes.containsKey(key)) {
                    String text = result instanceof String ? (String) result : GSON.toJson(result);
                    sendRaw(exchange, 200, rawRoutes.get(key), text.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer = envelope(true, result, null);
            } catch (ApiError error) {
                if (rawRoutes.containsKey(key)) {
                    sendRaw(exchange, 403, "text/plain; charset=utf-8", error.getMessage().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer = envelope(false, null, error.getMessage());
            }
            send(exchange, 200, answer, call.setCookies);
        } catch (RuntimeException e) {
            send(exchange, 500, envelope(false, null, "Server error: " + e), null);
        } finally {
            exchange.close();
        }
    }

    private Session liveSession(Call call) {
        String id = call.cookies.get("PHPSESSID");
        Session session = id == null ? null : sessions.get(id);
        if (session == null) throw new ApiError(NOT_LOGGED);
        if (session.expiresAt < System.currentTimeMillis()) throw new ApiError(SESSION_EXPIRED);
        return session;
    }

    static JsonObject envelope(boolean ok, Object body, String cause) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("ok", ok);
        envelope.add("body", body == null ? JsonNull.INSTANCE : GSON.toJsonTree(body));
        envelope.add("cause", cause == null ? JsonNull.INSTANCE : GSON.toJsonTree(cause));
        return envelope;
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer, Map<String, String> setCookies)
            throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        if (setCookies != null) {
            for (Map.Entry<String, String> cookie : setCookies.entrySet()) {
                String expiry = cookie.getValue().isEmpty() ? "; Max-Age=0" : "";
                exchange.getResponseHeaders().add("Set-Cookie", cookie.getKey() + "=" + cookie.getValue() + "; Path=/" + expiry);
            }
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The request's cookies; of several Cookie headers, a later one's value wins. */
    private static void sendRaw(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> cookies(List<String> headers) {
        Map<String, String> cookies = new HashMap<>();
        if (headers == null) return cookies;
        for (String header : headers) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        return cookies;
    }

    static void parseQuery(String query, Map<String, List<String>> params) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
