// Stand-in: a local replacement for the older app's REST backend (every http(s)://<host>/mobileapi/api/... url
// of com.selsadex.stcoresdk and the older app). Data come from stubs/servers/data/st/: banners, app
// config, print editions, articles (each with its section feed), coupons and social posts. Replies are computed
// from the request: section pages of 10, print sections by date, articles by id list, search in headline and
// body, and coupon redemption with a trial end date counted from now.
// Start it, then set the system property st.api.url to the returned base (STVolleySingleton reads it).
package servers;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class StApiServer {
    private static final String API = "/mobileapi/api/";
    private static final int PAGE_SIZE = 10;

    private final Path dataDir;
    private HttpServer server;

    public StApiServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on a free port of this machine; returns the base for st.api.url (".../mobileapi/api/"). */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + API;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private JsonElement read(String file) throws IOException {
        return JsonParser.parseString(Files.readString(dataDir.resolve(file)));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static JsonObject hits(JsonArray sources) {
        JsonArray hits = new JsonArray();
        for (JsonElement source : sources) {
            JsonObject hit = new JsonObject();
            hit.add("_source", source.getAsJsonObject().deepCopy());
            hit.getAsJsonObject("_source").remove("feed");
            hits.add(hit);
        }
        JsonObject container = new JsonObject();
        container.add("hits", hits);
        return container;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        if (!path.startsWith(API)) {
            status = 404;
            body = "{\"message\":\"Not found\"}";
        } else {
            String[] parts = path.substring(API.length()).split("/");
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            byte[] raw = exchange.getRequestBody().readAllBytes();
            if ("POST".equals(exchange.getRequestMethod())) {
                q.putAll(query(new String(raw, StandardCharsets.UTF_8)));
            }
            JsonArray articles = read("articles.json").getAsJsonArray();
            switch (parts[0]) {
                case "banners":
                    body = read("banners.json").toString();
                    break;
                case "appconfig":
                    body = read("appconfig.json").toString();
                    break;
                case "social":
                    body = read("twitter.json").toString();
                    break;
                case "navigation":
                    body = read("print.json").toString();
                    break;
                case "section": {
                    String feed = parts.length > 1 ? parts[1] : "";
                    JsonArray matching = new JsonArray();
                    for (JsonElement a : articles) {
                        JsonObject o = a.getAsJsonObject();
                        boolean dateOk = !q.containsKey("date") || text(o, "publicationdate").startsWith(q.get("date"));
                        if (feed.equals(text(o, "feed")) && dateOk) matching.add(o);
                    }
                    int page = parts.length > 3 && "page".equals(parts[2]) ? Integer.parseInt(parts[3]) : 1;
                    JsonArray slice = new JsonArray();
                    for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
                        slice.add(matching.get(i));
                    }
                    body = hits(slice).toString();
                    break;
                }
                case "article": {
                    String ids = parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "";
                    JsonArray found = new JsonArray();
                    for (String id : ids.split(",")) {
                        for (JsonElement a : articles) {
                            if (id.trim().equals(text(a.getAsJsonObject(), "documentid"))) found.add(a);
                        }
                    }
                    body = hits(found).toString();
                    break;
                }
                case "search": {
                    String term = parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8).toLowerCase(Locale.ROOT) : "";
                    JsonArray found = new JsonArray();
                    for (JsonElement a : articles) {
                        JsonObject o = a.getAsJsonObject();
                        if ((text(o, "headline_en") + " " + text(o, "body_en")).toLowerCase(Locale.ROOT).contains(term)) found.add(o);
                    }
                    body = hits(found).toString();
                    break;
                }
                case "redeem": {
                    JsonObject coupons = read("coupons.json").getAsJsonObject();
                    String code = q.getOrDefault("couponcode", "");
                    JsonObject reply = new JsonObject();
                    if (coupons.has(code)) {
                        JsonObject coupon = coupons.getAsJsonObject(code);
                        long days = coupon.get("trial_days").getAsLong();
                        reply.addProperty("status", 1);
                        reply.addProperty("event_url", coupon.get("event_url").getAsString());
                        reply.addProperty("trial_end_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                                .format(new Date(System.currentTimeMillis() + days * 24L * 3600_000L)));
                    } else {
                        reply.addProperty("status", 0);
                        reply.addProperty("message", "Invalid coupon code");
                    }
                    body = reply.toString();
                    break;
                }
                case "tipoff": {
                    // A news tip: a multipart form whose deviceId part ties the uploads of one submission.
                    String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                    String form = new String(raw, StandardCharsets.ISO_8859_1);
                    JsonObject reply = new JsonObject();
                    if (type.startsWith("multipart/form-data") && form.contains("name=\"deviceId\"")) {
                        reply.addProperty("status", "success");
                        reply.addProperty("message", "Thank you, your tip has been received.");
                    } else {
                        status = 400;
                        reply.addProperty("message", "deviceId is required");
                    }
                    body = reply.toString();
                    break;
                }
                default:
                    status = 404;
                    body = "{\"message\":\"Not found\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
