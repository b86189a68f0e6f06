// Local replacement for the placeholder hosts of the com.tortalin.st screens (news server, news API,
// subscriber login, push, market and weather feeds, feedback mail, measurement hits, ads). Runs on
// this machine; point the app at it with the system property tortalin.api.url = TortalinServer.start(0).
// Replies are computed from the request and the data files in stubs/servers/data/tortalin/.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TortalinServer {
    private static final Path DATA = Paths.get(System.getProperty("tortalin.data", "stubs/servers/data/tortalin"));
    private static final Map<String, Integer> TERMS = new TreeMap<>();
    private static final Map<String, String> PUSH_SETTINGS = new TreeMap<>();
    private static HttpServer server;

    /** Starts the server on the port (0: any free one) and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", TortalinServer::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8090));
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if ("POST".equals(ex.getRequestMethod())) {
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = ex.getRequestBody().readAllBytes();
            if (ct.startsWith("application/x-www-form-urlencoded")) raw = new String(body, StandardCharsets.UTF_8);
            if (ct.startsWith("multipart/form-data")) q.put("__multipart", new String(body, StandardCharsets.ISO_8859_1));
        }
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static String data(String name) throws IOException {
        return new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8);
    }

    private static JSONObject subscriber(String user) throws IOException, JSONException {
        JSONObject all = new JSONObject(data("subscribers.json"));
        return user != null && all.has(user) ? all.getJSONObject(user) : null;
    }

    /** Full text for breaking news or a subscriber with valid credentials; print articles are cut to their abstract otherwise. */
    private static JSONObject forReader(JSONObject article, Map<String, String> q) throws IOException, JSONException {
        JSONObject a = new JSONObject(article.toString());
        JSONObject s = subscriber(q.get("uuu"));
        boolean entitled = s != null && s.getString("password").equals(q.get("ppp")) && s.getBoolean("active");
        if ("p".equals(a.optString("edition")) && !entitled) a.put("content", "<p>" + a.getString("abstract") + "</p><a href=\"straitstimes://paywall\">Subscribe</a>");
        return a;
    }

    private static boolean inService(JSONArray services, String svc) {
        for (int i = 0; i < services.length(); i++) if (services.optString(i).equals(svc)) return true;
        return false;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            reply(ex);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void reply(HttpExchange ex) throws IOException, JSONException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex);
        String type = "application/json";
        String body;
        int code = 200;
        switch (path) {
            case "/startup":
                body = data("startup.json");
                break;
            case "/layout":
                body = data("layout.json");
                break;
            case "/section": case "/photos": case "/article": {
                JSONArray all = new JSONArray(data("articles.json"));
                JSONArray out = new JSONArray().put(new JSONObject().put("header", 1));
                JSONObject found = null;
                String category = path.equals("/photos") ? "ph" : q.get("c");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject a = all.getJSONObject(i);
                    if (path.equals("/article") && String.valueOf(a.getLong("artid")).equals(q.get("artid"))) found = forReader(a, q);
                    else if (a.getString("category").equals(category) && a.getString("edition").equals(q.get("e"))) out.put(forReader(a, q));
                }
                if (path.equals("/article")) {
                    if (found == null) code = 404;
                    body = found == null ? "{}" : new JSONObject().put("article", found).toString();
                } else {
                    body = new JSONObject().put(path.equals("/photos") ? "array" : "articles", out).toString();
                }
                break;
            }
            case "/ldap": {
                JSONObject s = subscriber(q.get("uuu"));
                boolean known = s != null && s.getString("password").equals(q.get("ppp"));
                body = new JSONObject().put("User-Password", known ? "success" : "failure")
                        .put("Active", known && s.getBoolean("active") ? "success" : "failure")
                        .put("Service", known && inService(s.getJSONArray("services"), q.get("svc")) ? "success" : "failure").toString();
                break;
            }
            case "/ldap_logout":
                body = new JSONObject().put("status", q.containsKey("device_udid") || q.containsKey("udid") ? 1 : 0).toString();
                break;
            case "/token":
                body = new JSONObject().put("status", q.getOrDefault("token", "").isEmpty() ? "FAILED" : "OK").toString();
                break;
            case "/push_terms/set":
                synchronized (TERMS) {
                    int status = Integer.parseInt(q.getOrDefault("status", "1"));
                    if (status < 0) TERMS.remove(q.get("term")); else TERMS.put(q.get("term"), status);
                }
                body = new JSONObject().put("status", "OK").toString();
                break;
            case "/push_terms/get": {
                JSONArray terms = new JSONArray();
                synchronized (TERMS) {
                    for (Map.Entry<String, Integer> t : TERMS.entrySet())
                        terms.put(new JSONObject().put("term", t.getKey()).put("status", String.valueOf(t.getValue())));
                }
                JSONObject status = new JSONObject().put("terms", terms).put("active", true);
                synchronized (PUSH_SETTINGS) {
                    status.put("quiet_time", Integer.parseInt(PUSH_SETTINGS.getOrDefault("quiet_time", "0")));
                    for (String k : new String[] {"start_time", "end_time"}) if (PUSH_SETTINGS.containsKey(k)) status.put(k, PUSH_SETTINGS.get(k));
                }
                body = status.toString();
                break;
            }
            case "/push_settings/set":
                synchronized (PUSH_SETTINGS) {
                    for (String k : new String[] {"quiet_time", "start_time", "end_time"}) if (q.containsKey(k)) PUSH_SETTINGS.put(k, q.get(k));
                }
                body = "{}";
                break;
            case "/priv-bin/m":
                body = "{}";
                break;
            case "/mail":
                code = q.containsKey("content") || q.containsKey("__multipart") ? 200 : 400;
                body = new JSONObject().put("status", code == 200 ? "OK" : "FAILED").toString();
                break;
            case "/ad":
                body = "{}"; // the ad service answers with no ad
                break;
            case "/active_stocks":
                body = data("active_stocks.json");
                break;
            default: {
                String file = path.substring(path.lastIndexOf('/') + 1);
                if (!file.isEmpty() && Files.exists(DATA.resolve(file))) {
                    body = data(file);
                    type = file.endsWith(".xml") ? "text/xml" : file.endsWith(".html") ? "text/html" : "text/plain";
                } else {
                    code = 404;
                    body = "not found";
                    type = "text/plain";
                }
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
