// Stand-in for the retail-connect host (the site that serves the link converter's merchant-domain mapping,
// assets/merchant-domains.json, and the shopping widget's campaign API, _plat/api/campaign?pub&lang&url): a local HTTP
// server answering from the data files in stubs/servers/data/retailconnect. The campaign lists the products of the
// publication whose keywords occur in the article URL, best match first, with the labels of the language, prices,
// discount and an image it draws itself. Start it and point the setting retailconnect.url at url().
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class RetailConnectServer {
    private final HttpServer server;
    private final Path data;

    private RetailConnectServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static RetailConnectServer start(int port, Path data) throws IOException {
        return new RetailConnectServer(port, data);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals("/assets/merchant-domains.json")) {
                send(ex, 200, "application/json", Files.readAllBytes(data.resolve("merchant-domains.json")));
            } else if (path.equals("/_plat/api/campaign")) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                if (q.getOrDefault("pub", "").isEmpty() || q.getOrDefault("url", "").isEmpty()) {
                    send(ex, 400, "application/json", "{\"error\":\"pub and url are required\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json", campaign(q).toString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path.substring(8, path.length() - 4)));
            } else {
                send(ex, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", ("{\"error\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject campaign(Map<String, String> q) throws IOException {
        JsonObject labels = read("labels.json").getAsJsonObject();
        String lang = q.getOrDefault("lang", "en");
        JsonObject reply = (labels.has(lang) ? labels.get(lang) : labels.get("en")).getAsJsonObject().deepCopy();
        List<String> words = Arrays.asList(q.get("url").toLowerCase(Locale.ROOT).split("[^a-z0-9]+"));
        List<JsonObject> matches = new ArrayList<>();
        Map<JsonObject, Integer> score = new HashMap<>();
        for (JsonElement e : read("products.json").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (!contains(p.getAsJsonArray("pubs"), q.get("pub"))) continue;
            int hits = 0;
            for (JsonElement k : p.getAsJsonArray("keywords")) if (words.contains(k.getAsString())) hits++;
            if (hits > 0) { matches.add(p); score.put(p, hits); }
        }
        matches.sort((a, b) -> score.get(b) - score.get(a));
        JsonArray products = new JsonArray();
        for (JsonObject p : matches) products.add(product(p));
        reply.add("products", products);
        return reply;
    }

    private JsonObject product(JsonObject p) {
        String original = p.get("original").getAsString();
        String discounted = p.get("discounted").getAsString();
        JsonObject price = new JsonObject();
        price.addProperty("original", original);
        price.addProperty("discounted", discounted);
        if (!discounted.isEmpty()) {
            long off = Math.round((1 - amount(discounted) / amount(original)) * 100);
            price.addProperty("discountPercentage", off + "% off");
        }
        JsonObject deals = new JsonObject();
        deals.addProperty("url", p.get("shop").getAsString());
        deals.add("price", price);
        JsonObject out = new JsonObject();
        out.addProperty("name", p.get("name").getAsString());
        out.addProperty("brand", p.get("brand").getAsString());
        out.addProperty("badge", p.get("badge").getAsString());
        out.addProperty("image_url", url() + "images/" + p.get("id").getAsString() + ".png");
        out.add("deals", deals);
        return out;
    }

    /** A 64x64 PNG square in a colour of its own for each product id. */
    private static byte[] image(String id) throws IOException {
        int rgb = id.hashCode() & 0xFFFFFF;
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        for (int y = 0; y < 64; y++) {
            rows.write(0);
            for (int x = 0; x < 64; x++) { rows.write(rgb >> 16); rows.write(rgb >> 8); rows.write(rgb); }
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) { z.write(rows.toByteArray()); }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(64).putInt(64).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(type.getBytes(StandardCharsets.US_ASCII));
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static double amount(String price) {
        return Double.parseDouble(price.replaceAll("[^0-9.]", ""));
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement e : values) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(part.substring(0, i), "UTF-8"), URLDecoder.decode(part.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
