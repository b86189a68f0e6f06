// Stand-in: a local replacement for the older app's REST backend (every http(s)://<host>/mobileapi/api/... url
// of com.selsadex.stcoresdk and the older app). Data come from stubs/servers/data/st/: banners, app
// config, the section navigation, print editions, articles (each with its section feed and web url), accounts,
// coupons and social posts. Replies are computed from the request: section pages of 10, print sections by date,
// articles by id list or by web url, search in headline and body, e-paper covers per print edition (each a plain
// colour image) and its e-paper sections (a one-page PDF per print section), device login against the accounts
// (the devices each account has logged in are kept while the server runs; logout and the device check read them),
// and coupon redemption with a trial end date counted from now.
// Start it, then set the system property st.api.url to the returned base (STVolleySingleton reads it).
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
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
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Answers every request through one synchronized handler, which picks the reply by the first path
 * segment after /mobileapi/api/ and merges a POST form body into the query parameters, a form
 * field replacing a query field of the same name. Data files are read again on each request, so
 * edits show without a restart; the devices map is the only state kept between requests, filled by
 * device/login and read by device/logout and device/checkdevice, with the lock serialising that
 * access. Article lists go out as hits of _source copies without their feed field. A cover JPEG or
 * page PDF travels in the image buffer, which replaces the JSON body when set.
 */
public final class StApiServer {
    private static final String API = "/mobileapi/api/";
    private static final int PAGE_SIZE = 10;

    private final Path dataDir;
    /** Logged-in devices of each account: username -> (device id -> device name). */
    private final Map<String, Map<String, String>> devices = new HashMap<>();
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

    private static JsonObject result(int status, String resultCode, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("resultCode", resultCode);
        if (message != null) reply.addProperty("message", message);
        return reply;
    }

    /** An article's web url without scheme and host, e.g. "politics/budget" for https://site/politics/budget. */
    private static String urlPath(String url) {
        return url.replaceFirst("(?i)^https?:/+[^/]+", "").replaceAll("^/+|/+$", "");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        String contentType = "application/json; charset=utf-8";
        byte[] image = null;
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
                    body = read(parts.length > 1 && "print".equals(parts[1]) ? "print.json" : "navigation.json").toString();
                    break;
                case "url": {
                    // The web url follows "url/" unencoded; its own query, if any, has joined the request's.
                    String wanted = urlPath(path.substring(API.length() + "url/".length()));
                    JsonArray found = new JsonArray();
                    for (JsonElement a : articles) {
                        String url = text(a.getAsJsonObject(), "articleurl");
                        if (!url.isEmpty() && !wanted.isEmpty() && urlPath(url).equals(wanted)) found.add(a);
                    }
                    body = hits(found).toString();
                    break;
                }
                case "pdf": {
                    // pdf/cover: one cover per print edition; pdf/cover/<date>: that edition's cover image.
                    String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + API;
                    if (parts.length > 1 && ("section".equals(parts[1]) || "page".equals(parts[1]))) {
                        // pdf/section?date=<date>: the edition's e-paper sections, one page per print section (its
                        // PDF at "secure"); pdf/page/<date>/<feed>.pdf: that page, a one-page PDF.
                        String date = "section".equals(parts[1]) ? q.getOrDefault("date", "") : parts.length > 2 ? parts[2] : "";
                        JsonArray sections = new JsonArray();
                        for (JsonElement edition : read("print.json").getAsJsonArray()) {
                            if (!date.equals(text(edition.getAsJsonObject(), "date"))) continue;
                            for (JsonElement printSection : edition.getAsJsonObject().getAsJsonArray("printSections")) {
                                JsonObject ps = printSection.getAsJsonObject();
                                String file = text(ps, "feed") + ".pdf";
                                JsonObject page = new JsonObject();
                                page.addProperty("id", "st_pdf_" + date + "_" + text(ps, "sectionId"));
                                page.addProperty("name", file);
                                page.addProperty("title", text(ps, "section"));
                                page.addProperty("cover", base + "pdf/cover/" + date);
                                page.addProperty("fileRank", 1);
                                page.addProperty("secure", base + "pdf/page/" + date + "/" + file);
                                JsonObject section = new JsonObject();
                                section.addProperty("name", text(ps, "section"));
                                section.addProperty("sectionRank", String.valueOf(sections.size() + 1));
                                section.add("pdfs", new JsonArray());
                                section.getAsJsonArray("pdfs").add(page);
                                sections.add(section);
                                if (parts.length > 3 && file.equals(parts[3])) {
                                    image = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                                            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                                            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>endobj\n"
                                            + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);
                                    contentType = "application/pdf";
                                }
                            }
                        }
                        if ("page".equals(parts[1]) && image == null) status = 404;
                        body = status == 404 ? "{\"message\":\"Not found\"}" : sections.toString();
                        break;
                    }
                    JsonArray covers = new JsonArray();
                    for (JsonElement edition : read("print.json").getAsJsonArray()) {
                        String date = text(edition.getAsJsonObject(), "date");
                        JsonObject cover = new JsonObject();
                        cover.addProperty("pub_date", date);
                        cover.addProperty("id", "st_pdf_" + date);
                        cover.addProperty("cover", base + "pdf/cover/" + date);
                        cover.addProperty("fileRank", covers.size() + 1);
                        if (parts.length > 2 && date.equals(parts[2])) {
                            BufferedImage page = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
                            java.awt.Graphics g = page.getGraphics();
                            g.setColor(new Color(0x1565C0));
                            g.fillRect(0, 0, 60, 80);
                            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                            ImageIO.write(page, "jpeg", jpeg);
                            image = jpeg.toByteArray();
                        }
                        covers.add(cover);
                    }
                    if (parts.length < 2 || !"cover".equals(parts[1]) || (parts.length > 2 && image == null)) status = 404;
                    body = status == 404 ? "{\"message\":\"Not found\"}" : covers.toString();
                    if (image != null) contentType = "image/jpeg";
                    break;
                }
                case "device": {
                    String action = parts.length > 1 ? parts[1] : "";
                    String user = q.getOrDefault("username", "");
                    JsonObject reply;
                    if ("login".equals(action)) {
                        JsonObject accounts = read("users.json").getAsJsonObject();
                        JsonObject account = accounts.has(user) ? accounts.getAsJsonObject(user) : null;
                        if (user.isEmpty() || q.getOrDefault("password", "").isEmpty()
                                || q.getOrDefault("deviceid", "").isEmpty() || q.getOrDefault("appversion", "").isEmpty()) {
                            status = 400;
                            reply = result(400, "FAIL", "username, password, deviceid and appversion are required.");
                        } else if (account == null || !text(account, "password").equals(q.get("password"))) {
                            status = 401;
                            reply = result(401, "FAIL", "Invalid username or password.");
                        } else if (!account.get("subscribed").getAsBoolean()) {
                            status = 401;
                            reply = result(401, "FAIL", "You have not subscribed to this service.");
                        } else {
                            devices.computeIfAbsent(user, u -> new LinkedHashMap<>())
                                    .put(q.get("deviceid"), q.getOrDefault("devicename", q.get("deviceid")));
                            reply = result(200, "OK", null);
                            reply.addProperty("userType", text(account, "userType"));
                            reply.addProperty("aoVisitorId", text(account, "aoVisitorId"));
                        }
                    } else if ("logout".equals(action)) {
                        Map<String, String> own = devices.get(user);
                        if (own != null && own.remove(q.getOrDefault("deviceid", "")) != null) {
                            reply = result(200, "OK", null);
                        } else {
                            status = 404;
                            reply = result(404, "FAIL", "The device is not logged in.");
                        }
                    } else if ("checkdevice".equals(action)) {
                        reply = new JsonObject();
                        JsonArray list = new JsonArray();
                        for (Map.Entry<String, String> d : devices.getOrDefault(user, new HashMap<>()).entrySet()) {
                            JsonObject device = new JsonObject();
                            device.addProperty("deviceId", d.getKey());
                            device.addProperty("deviceName", d.getValue());
                            list.add(device);
                        }
                        reply.add("devices", list);
                    } else {
                        status = 404;
                        reply = result(404, "FAIL", "Not found");
                    }
                    body = reply.toString();
                    break;
                }
                case "login":
                    // The login report (Username, IsLoginSuccessful, DeviceId, ...): taken and acknowledged.
                    if (q.getOrDefault("Username", "").isEmpty()) {
                        status = 400;
                        body = result(400, "FAIL", "Username is required.").toString();
                    } else {
                        body = result(200, "OK", null).toString();
                    }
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
        byte[] bytes = image != null ? image : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
