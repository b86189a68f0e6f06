// Stand-in: a local replacement for the news (Publications) API host, https://api.example/v2/.
// It serves feeds, sections, search, authors, tags and articles from the data files in stubs/servers/data/news,
// computing each reply from the request (filter by section, author, tag or search term; page by `page`).
// The start (src/test/java/sg/com/selsadex/appbt/ProgramStart.kt) runs it and points `bt.api.url` at it.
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public final class NewsApiServer {
    /** Articles in one page of a feed or search. */
    public static final int PAGE_SIZE = 10;

    private final JsonArray articles;
    private final JsonObject sections;
    private HttpServer server;

    public NewsApiServer(Path dataDir) throws IOException {
        articles = JsonParser.parseString(Files.readString(dataDir.resolve("articles.json"))).getAsJsonArray();
        sections = JsonParser.parseString(Files.readString(dataDir.resolve("sections.json"))).getAsJsonObject();
    }

    /** Starts on a free port of this machine; returns the base URL to use in place of https://api.example/v2/. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v2/", this::handle);
        server.start();
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/v2/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/v2/".length());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String[] p = path.split("/");
        JsonObject reply = route(p, query);
        byte[] body = new Gson().toJson(reply == null ? status(404, "Not found") : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply to GET /v2/{p...}?{query}, or null when no such resource exists. */
    JsonObject route(String[] p, Map<String, String> q) {
        int page = parsePage(q.get("page"));
        if (p.length == 3 && p[0].equals("feed") && p[1].equals("home")) {
            return homeCards();
        }
        if (p.length >= 3 && p[0].equals("feed") && p[1].equals("section")) {
            String code = p.length >= 4 ? p[3] : q.getOrDefault("section", "");
            return feed(a -> code.equals(sectionCode(a)), page);
        }
        if (p.length == 3 && p[0].equals("feed") && p[1].equals("sections")) {
            return sections;
        }
        if (p.length == 4 && p[0].equals("feed") && p[1].equals("article")) {
            for (JsonElement a : articles) {
                if (p[3].equals(a.getAsJsonObject().get("documentId").getAsString())) {
                    JsonObject reply = status(200, "OK");
                    reply.add("data", a);
                    return reply;
                }
            }
            return null;
        }
        if (p.length == 3 && p[0].equals("feed") && p[1].equals("search")) {
            String term = q.getOrDefault("searchTerm", "").toLowerCase(Locale.ROOT);
            return feed(a -> text(a, "headline").contains(term) || text(a, "teaser").contains(term), page);
        }
        if (p.length == 4 && p[0].equals("feed") && p[1].equals("search") && p[3].equals("autocomplete")) {
            return autocomplete(q.getOrDefault("searchTerm", "").toLowerCase(Locale.ROOT));
        }
        if (p.length == 4 && p[0].equals("search") && p[1].equals("author")) {
            return feed(a -> hasId(a, "authors", p[3]), page);
        }
        if (p.length == 4 && p[0].equals("search") && p[1].equals("tagname")) {
            return feed(a -> hasId(a, "keywords", p[3]), page);
        }
        return null;
    }

    /** One card per section with its newest articles, in the order of the sections list. */
    private JsonObject homeCards() {
        JsonArray cards = new JsonArray();
        for (JsonElement s : sections.getAsJsonArray("data")) {
            String code = s.getAsJsonObject().get("code").getAsString();
            JsonArray items = new JsonArray();
            for (JsonElement a : articles) {
                if (code.equals(sectionCode(a)) && items.size() < 3) items.add(articleItem(a));
            }
            JsonObject card = new JsonObject();
            card.addProperty("cardHash", "home-" + code);
            card.addProperty("cardType", "article_list");
            card.addProperty("cardTitle", s.getAsJsonObject().get("name").getAsString());
            card.add("items", items);
            cards.add(card);
        }
        JsonObject reply = status(200, "OK");
        reply.add("data", cards);
        reply.add("pagination", pagination(1, false));
        return reply;
    }

    /** The articles that [match], one card each, page [page] of [PAGE_SIZE]. */
    private JsonObject feed(Predicate<JsonObject> match, int page) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement a : articles) if (match.test(a.getAsJsonObject())) found.add(a.getAsJsonObject());
        JsonArray cards = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) {
            JsonObject card = new JsonObject();
            card.addProperty("cardHash", found.get(i).get("documentId").getAsString());
            card.addProperty("cardType", "article");
            JsonArray items = new JsonArray();
            items.add(articleItem(found.get(i)));
            card.add("items", items);
            cards.add(card);
        }
        JsonObject reply = status(200, "OK");
        reply.add("data", cards);
        reply.add("pagination", pagination(page, found.size() > from + PAGE_SIZE));
        return reply;
    }

    private JsonObject autocomplete(String term) {
        JsonArray data = new JsonArray();
        for (JsonElement e : articles) {
            JsonObject a = e.getAsJsonObject();
            if (!term.isEmpty() && text(a, "headline").contains(term)) {
                JsonObject item = new JsonObject();
                item.add("headline", a.get("headline"));
                item.add("documentId", a.get("documentId"));
                item.add("articleUrl", a.get("url"));
                data.add(item);
            }
        }
        JsonObject reply = status(200, "OK");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject articleItem(JsonElement article) {
        JsonObject item = new JsonObject();
        item.addProperty("itemType", "article");
        item.add("articleData", article);
        return item;
    }

    private static JsonObject pagination(int current, boolean hasNext) {
        JsonObject p = new JsonObject();
        p.addProperty("current", current);
        p.addProperty("next", hasNext ? current + 1 : 0);
        return p;
    }

    private static JsonObject status(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static String sectionCode(JsonElement article) {
        return article.getAsJsonObject().getAsJsonObject("section").get("code").getAsString();
    }

    private static String text(JsonObject article, String field) {
        return article.has(field) ? article.get(field).getAsString().toLowerCase(Locale.ROOT) : "";
    }

    private static boolean hasId(JsonObject article, String list, String id) {
        for (JsonElement e : article.getAsJsonArray(list)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return true;
        }
        return false;
    }

    private static int parsePage(String page) {
        try {
            return Math.max(1, Integer.parseInt(page));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }
}
