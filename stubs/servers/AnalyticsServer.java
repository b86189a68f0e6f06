// Stand-in: a local replacement for the two CableCar hosts the analytics config names: the Neuron event
// collector (NeuronConfig.hostUrl; events are POSTed with an api-key query parameter) and Segmento
// (NeuronConfig.SegmentoConfig.baseUrl; GET downstream/segments/users/{userId}, signed with x-timestamp and an
// HMAC-SHA256 x-signature of "userId:timestamp"). Segments come from stubs/servers/data/analytics/segments.json;
// received events are kept for inspection. Point hostUrl at neuronUrl() and baseUrl at segmentoUrl().
package servers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AnalyticsServer {
    private final JsonObject segments;
    private final String neuronApiKey;
    private final String segmentoSigningKey;
    private final List<JsonObject> events = new ArrayList<>();
    private HttpServer server;

    public AnalyticsServer(Path dataDir, String neuronApiKey, String segmentoSigningKey) throws IOException {
        this.segments = JsonParser.parseString(Files.readString(dataDir.resolve("segments.json"))).getAsJsonObject();
        this.neuronApiKey = neuronApiKey;
        this.segmentoSigningKey = segmentoSigningKey;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/neuron/", this::neuron);
        server.createContext("/segmento/", this::segmento);
        server.start();
    }

    private String base() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** The Neuron event URL (NeuronConfig.hostUrl). */
    public String neuronUrl() {
        return base() + "/neuron/events";
    }

    /** The Segmento base URL (NeuronConfig.SegmentoConfig.baseUrl). */
    public String segmentoUrl() {
        return base() + "/segmento/";
    }

    /** The events received so far, each as its request body. */
    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void neuron(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null || !("&" + query + "&").contains("&api-key=" + neuronApiKey + "&")) {
            reply(exchange, 403, message("Invalid api key"));
            return;
        }
        JsonObject body = JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        synchronized (this) {
            events.add(body);
        }
        JsonObject reply = message("Accepted " + body.getAsJsonArray("browserEvents").size() + " event(s)");
        String token = body.has("token") && !body.get("token").getAsString().isEmpty()
                ? body.get("token").getAsString() : UUID.randomUUID().toString();
        reply.addProperty("token", token);
        reply(exchange, 200, reply);
    }

    private void segmento(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String prefix = "/segmento/downstream/segments/users/";
        if (!path.startsWith(prefix)) {
            reply(exchange, 404, message("Not found"));
            return;
        }
        String userId = path.substring(prefix.length());
        String timestamp = exchange.getRequestHeaders().getFirst("x-timestamp");
        String signature = exchange.getRequestHeaders().getFirst("x-signature");
        if (timestamp == null || signature == null || !signature.equals(hmac(userId + ":" + timestamp))) {
            reply(exchange, 401, message("Invalid signature"));
            return;
        }
        reply(exchange, 200, segments.has(userId) ? segments.getAsJsonArray(userId) : new JsonArray());
    }

    private String hmac(String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(segmentoSigningKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static void reply(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
