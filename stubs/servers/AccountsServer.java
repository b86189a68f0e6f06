// Stand-in: a local replacement for the MySPH account backend (the login SDK's BackendServiceRoute host), on both
// its routes: BAAS (v2/oauth/account/..., v2/jwt/validate) and IDPF (v1/mobile/...). Users come from
// stubs/servers/data/accounts/users.json (looked up by the authorization code the login page would return); it keeps
// sessions in memory, issues JWTs with an exp claim, enforces each user's device quota (424) and rejects unknown
// refresh tokens (401) the way the backend answers, and checks the x-api-key it was started with.
// Point BackendServiceRoute.BAAS/IDPF(baseUrl = start(), apiKey = the key) at it.
// IDPF purchases (v1/purchase/google/verify, v1/purchase/link): a purchase is verified only when its token is one of
// the store orders in data/accounts/purchases.json (none are shipped, so every purchase is refused unless a test's
// own data names it); linking needs a live session and attaches the verified purchases to its user.
package servers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class AccountsServer {
    private static final long TOKEN_SECONDS = 3600;

    private final JsonArray users;
    private final String apiKey;
    /** Live sessions by session id. */
    private final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    /** Store orders the backend can confirm (purchase token -> product), from purchases.json. */
    private final JsonArray orders;
    /** Verified purchase tokens by user they are linked to ("" while unlinked). */
    private final Map<String, String> verified = new LinkedHashMap<>();
    private HttpServer server;

    public AccountsServer(Path dataDir, String apiKey) throws IOException {
        this.users = JsonParser.parseString(Files.readString(dataDir.resolve("users.json"))).getAsJsonArray();
        this.apiKey = apiKey;
        Path purchases = dataDir.resolve("purchases.json");
        this.orders = Files.exists(purchases)
                ? JsonParser.parseString(Files.readString(purchases)).getAsJsonArray() : new JsonArray();
    }

    /** Starts on a free port of this machine; returns the base URL for BackendServiceRoute. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        boolean idpf = path.startsWith("v1/");
        JsonObject reply;
        if (!apiKey.equals(exchange.getRequestHeaders().getFirst("x-api-key"))) {
            reply = error(403, "Forbidden", null, idpf);
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth == null ? "" : auth.replaceFirst("^Bearer ", "");
            String route = path.replaceFirst("^v2/oauth/account/|^v2/|^v1/mobile/", "");
            switch (route) {
                case "login": reply = login(request, idpf); break;
                case "extendsession": reply = extend(request.has("mySPHRefreshToken")
                        ? request.get("mySPHRefreshToken").getAsString() : "", idpf); break;
                case "extendwithpurge": reply = purgeAndExtend(request, idpf); break;
                case "checkdevice": case "listsession": reply = devices(token, idpf); break;
                case "logout": reply = logout(token, string(request, "sessionId"), idpf); break;
                case "jwt/validate": reply = validate(token); break;
                case "v1/purchase/google/verify": reply = verifyPurchases(request, token); break;
                case "v1/purchase/link": reply = linkPurchases(request, token); break;
                default: reply = error(404, "Not found", null, idpf);
            }
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.get("code").getAsInt(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject login(JsonObject request, boolean idpf) {
        String code = string(request, "authCode");
        JsonObject user = null;
        for (JsonElement u : users) {
            if (u.getAsJsonObject().get("authCode").getAsString().equals(code)) user = u.getAsJsonObject();
        }
        if (user == null) return error(401, "Invalid auth code", idpf ? "ERR_USER_NOT_ACTIVE" : "1006", idpf);
        JsonArray connected = sessionsOf(user.get("mySphId").getAsString());
        if (connected.size() >= user.get("maxDevices").getAsInt()) {
            JsonObject reply = error(424, "You have exceeded the login quota", idpf ? "QUOTA_EXCEEDED" : "", idpf);
            JsonObject data = new JsonObject();
            data.add("connectedSessions", connected);
            // The new session waits, uncounted, until extendwithpurge frees a place for it.
            JsonObject pending = newSession(user, request);
            pending.addProperty("pending", true);
            data.addProperty("mySPHRefreshToken", pending.get("refreshToken").getAsString());
            reply.add("data", data);
            return reply;
        }
        return ok(loginData(newSession(user, request)));
    }

    private JsonObject extend(String refreshToken, boolean idpf) {
        JsonObject session = find("refreshToken", refreshToken);
        if (session == null) {
            return error(401, "refresh token has expired", idpf ? "ERR_REFRESH_TOKEN_EXPIRED" : "1007", idpf);
        }
        if (session.has("pending")) {
            if (sessionsOf(session.get("mySphId").getAsString()).size() >= session.get("maxDevices").getAsInt()) {
                return error(424, "You have exceeded the login quota", idpf ? "QUOTA_EXCEEDED" : "", idpf);
            }
            session.remove("pending");
        }
        session.addProperty("token", jwt(session));
        return ok(loginData(session));
    }

    private JsonObject purgeAndExtend(JsonObject request, boolean idpf) {
        if (request.has("sessions")) {
            for (JsonElement s : request.getAsJsonArray("sessions")) {
                sessions.remove(string(s.getAsJsonObject(), "sessionId"));
            }
        }
        return extend(string(request, "MySPHRefreshToken"), idpf);
    }

    private JsonObject devices(String token, boolean idpf) {
        JsonObject session = find("token", token);
        if (session == null) return error(401, "invalid session", idpf ? "ERR_EXPIRED_SESSION" : "1003", idpf);
        JsonObject reply = status(200, "OK");
        reply.add("data", sessionsOf(session.get("mySphId").getAsString()));
        return reply;
    }

    /** Ends the session the request names (one of the caller's user), else the caller's own. */
    private JsonObject logout(String token, String sessionId, boolean idpf) {
        JsonObject session = find("token", token);
        if (session == null) return error(401, "invalid session", idpf ? "ERR_EXPIRED_SESSION" : "1003", idpf);
        JsonObject named = sessions.get(sessionId);
        if (named != null && named.get("mySphId").equals(session.get("mySphId"))) session = named;
        sessions.remove(session.get("sessionId").getAsString());
        return status(200, "OK");
    }

    private JsonObject validate(String token) {
        JsonObject reply = status(200, "OK");
        // A session's token counts as valid here for as long as its session lives. The exp claim
        // that jwt writes is never compared with the clock. A JWT check under RFC 7519 would
        // refuse the token once its exp had passed.
        reply.addProperty("validJwt", find("token", token) != null);
        return reply;
    }

    /** Each subscription is 200 when the store knows its token and product, else 400; the prompt says what to do next. */
    private JsonObject verifyPurchases(JsonObject request, String token) {
        JsonObject session = find("token", token);
        JsonArray statuses = new JsonArray();
        boolean unlinked = false;
        for (JsonElement e : request.has("subscription") ? request.getAsJsonArray("subscription") : new JsonArray()) {
            String purchaseToken = string(e.getAsJsonObject(), "purchaseToken");
            boolean known = false;
            for (JsonElement o : orders) {
                known |= string(o.getAsJsonObject(), "purchaseToken").equals(purchaseToken)
                        && string(o.getAsJsonObject(), "productId").equals(string(e.getAsJsonObject(), "subscriptionId"));
            }
            JsonObject status = new JsonObject();
            status.addProperty("purchaseToken", purchaseToken);
            status.addProperty("id", purchaseToken);
            status.addProperty("statusCode", known ? 200 : 400);
            statuses.add(status);
            if (known) {
                verified.putIfAbsent(purchaseToken, "");
                unlinked |= verified.get(purchaseToken).isEmpty();
            }
        }
        JsonObject data = session == null ? new JsonObject() : loginData(session);
        data.addProperty("prompt", !unlinked ? "none" : session == null ? "login" : "link");
        data.add("iapStatus", statuses);
        return ok(data);
    }

    /** Links verified purchases to the session's user and answers the user's login data. */
    private JsonObject linkPurchases(JsonObject request, String token) {
        JsonObject session = find("token", token);
        if (session == null) return error(401, "invalid session", "ERR_EXPIRED_SESSION", true);
        JsonArray ids = request.has("correlationId") ? request.getAsJsonArray("correlationId") : new JsonArray();
        if (ids.size() == 0) return error(400, "Nothing to link", "ERR_INVALID_REQUEST", true);
        for (JsonElement id : ids) {
            if (!verified.containsKey(id.getAsString())) return error(400, "Purchase not verified", "ERR_PURCHASE_NOT_FOUND", true);
        }
        for (JsonElement id : ids) verified.put(id.getAsString(), session.get("mySphId").getAsString());
        session.addProperty("token", jwt(session));
        JsonObject reply = loginData(session);
        reply.addProperty("prompt", "none");
        reply.addProperty("code", 200);
        reply.addProperty("message", "OK");
        return reply;
    }

    private JsonObject newSession(JsonObject user, JsonObject request) {
        JsonObject session = user.deepCopy();
        session.remove("authCode");
        session.addProperty("sessionId", UUID.randomUUID().toString());
        session.addProperty("deviceId", string(request, "deviceId"));
        session.addProperty("deviceName", string(request, "deviceName"));
        session.addProperty("connectedOn", java.time.Instant.now().toString());
        session.addProperty("refreshToken", UUID.randomUUID().toString());
        session.addProperty("token", jwt(session));
        sessions.put(session.get("sessionId").getAsString(), session);
        return session;
    }

    private JsonArray sessionsOf(String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject s : sessions.values()) {
            if (s.get("mySphId").getAsString().equals(userId) && !s.has("pending")) {
                JsonObject device = new JsonObject();
                for (String key : new String[] {"connectedOn", "deviceId", "deviceName", "sessionId"}) {
                    device.add(key, s.get(key));
                }
                list.add(device);
            }
        }
        return list;
    }

    private JsonObject find(String key, String value) {
        for (JsonObject s : sessions.values()) {
            if (s.get(key).getAsString().equals(value) && !value.isEmpty()
                    && (key.equals("refreshToken") || !s.has("pending"))) return s;
        }
        return null;
    }

    private static JsonObject loginData(JsonObject session) {
        JsonObject data = new JsonObject();
        for (String key : new String[] {"token", "aoVisitorId", "userType", "emailAddress", "visitorCategory",
                "username", "providerType", "sessionId"}) {
            data.add(key, session.get(key));
        }
        data.add("mySPHID", session.get("mySphId"));
        data.add("mySPHRefreshToken", session.get("refreshToken"));
        return data;
    }

    /** A JWT-shaped token whose payload carries the session and an exp one hour ahead. */
    private static String jwt(JsonObject session) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        JsonObject claims = new JsonObject();
        claims.add("sub", session.get("mySphId"));
        claims.add("sid", session.get("sessionId"));
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        claims.addProperty("jti", UUID.randomUUID().toString());
        return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".local";
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject reply = status(200, "OK");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject status(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject error(int code, String message, String resultCode, boolean idpf) {
        JsonObject reply = status(code, message);
        if (resultCode != null) reply.addProperty(idpf ? "errorCode" : "resultCode", resultCode);
        return reply;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
