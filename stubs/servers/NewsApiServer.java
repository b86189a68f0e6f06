// Stand-in for the news API host (https://api.example/v2/ and https://newsapi.example/v2/: feed, login, push,
// e-paper, rewards, today widget), the ad-id pixel host, the translation host, the download file host, the web login's sign-in
// page (oauth2/authorize, setting bt.oauth.url) and the site pages the home widget reads (latest,
// <section>/<id>/context.json; setting st.site.url): a local HTTP server that answers from the data files in
// stubs/servers/data/newsapi (articles, podcasts, sections, accounts, e-paper covers and issues, rewards campaigns, translation
// glossaries, files). Start it and point the app's settings (bt.api.url, bt.newsapi.url, bt.pixel.url,
// bt.translation.url, st.site.url; narada.push.url for the push topics API) at url().
// Beside it, the short-link host (remote config short_url_domain, setting short.url.domain = shortUrlDomain()): HTTPS
// with a certificate made at start (certificate()); /<documentId> moves permanently (301) to that article's URL.
package servers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class NewsApiServer {
    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final HttpsServer shortLinks;
    private final HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
    private final Path data;
    private final Gson gson = new Gson();
    /** Tokens handed out by login, and the push topics of each device. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> deviceTopics = new ConcurrentHashMap<>();
    /** Codes handed out by the sign-in page (code to username), and the device of each token. */
    private final Map<String, String> authCodes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** Articles each reader has read, per publication (rewards). */
    private final Map<String, java.util.Set<String>> articlesRead = new ConcurrentHashMap<>();
    /** The push topic values each device of a publication last sent ("pub/deviceId"). */
    private final Map<String, JsonObject> naradaDevices = new ConcurrentHashMap<>();
    /** The topic values each device of a publication last sent to push/mytopics ("pub/deviceId"). */
    private final Map<String, JsonObject> myTopics = new ConcurrentHashMap<>();

    private NewsApiServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        shortLinks = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        shortLinks.setHttpsConfigurator(new HttpsConfigurator(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext()));
        shortLinks.createContext("/", this::shortLink);
        shortLinks.start();
    }

    public static NewsApiServer start(int port, Path data) throws IOException {
        return new NewsApiServer(port, data);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/";
    }

    /** The short-link host and port, without a scheme, as short links name it. */
    public String shortUrlDomain() {
        return "localhost:" + shortLinks.getAddress().getPort();
    }

    public X509Certificate certificate() {
        return certificate.certificate();
    }

    public void stop() {
        server.stop(0);
        shortLinks.stop(0);
    }

    private void shortLink(HttpExchange exchange) throws IOException {
        JsonObject article = article(exchange.getRequestURI().getPath().substring(1));
        if (article != null) exchange.getResponseHeaders().set("Location", text(article, "url"));
        exchange.sendResponseHeaders(article == null ? 404 : 301, -1);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dir = Path.of(args.length > 1 ? args[1] : "stubs/servers/data/newsapi");
        System.out.println("news API at " + start(port, dir).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/v2/", "").replaceFirst("^/", "");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String[] p = path.split("/");
            if (path.startsWith("files/")) {
                Path file = data.resolve("files").resolve(path.substring("files/".length())).normalize();
                if (!file.startsWith(data.resolve("files")) || !Files.isRegularFile(file)) {
                    send(exchange, 404, error(404, "File not found"));
                } else {
                    sendBytes(exchange, 200, Files.readAllBytes(file), "application/octet-stream");
                }
            } else if (path.startsWith("pixel")) {
                sendBytes(exchange, 200, "GIF89a".getBytes(StandardCharsets.US_ASCII), "image/gif");
            } else if (path.startsWith("feed/home/")) {
                send(exchange, 200, cards(a -> a.has("home") && a.get("home").getAsBoolean(), 1, true));
            } else if (path.matches("feed/sections/[^/]+")) {
                send(exchange, 200, ok(sections(false)));
            } else if (path.matches("feed/sections/[^/]+/multimedia")) {
                send(exchange, 200, ok(sections(true)));
            } else if (path.matches("feed/section/[^/]+(/[^/]+)?")) {
                String code = p.length > 3 ? p[3] : query.getOrDefault("section", "");
                // "latest" is the feed of every section's articles.
                JsonObject feed = cards(a -> code.equals("latest") || section(a).equals(code), page(query), false);
                // The section's first page ends with its podcast episodes.
                if (page(query) == 1) feed.getAsJsonArray("data").addAll(podcasts(code));
                send(exchange, 200, feed);
            } else if (path.matches("feed/article/[^/]+/[^/]+")) {
                JsonObject article = article(p[3]);
                send(exchange, article == null ? 404 : 200, article == null ? error(404, "Article not found") : ok(detail(article)));
            } else if (path.matches("feed/search/[^/]+/autocomplete")) {
                send(exchange, 200, ok(suggestions(query.getOrDefault("searchTerm", ""))));
            } else if (path.matches("feed/search/[^/]+")) {
                String term = query.getOrDefault("searchTerm", "").toLowerCase(Locale.ROOT);
                send(exchange, 200, cards(a -> text(a, "headline").toLowerCase(Locale.ROOT).contains(term)
                        || text(a, "teaser").toLowerCase(Locale.ROOT).contains(term), page(query), false));
            } else if (path.matches("feed/today-widget/[^/]+")) {
                send(exchange, 200, ok(todayWidget()));
            } else if (path.matches("search/author/[^/]+/[^/]+")) {
                JsonObject feed = cards(a -> has(a.getAsJsonArray("authors"), "id", p[3]), page(query), false);
                // The first page opens with the author's profile card: the author as the articles name them.
                JsonObject author = null;
                for (JsonElement e : read("articles.json").getAsJsonArray("articles")) {
                    JsonArray authors = e.getAsJsonObject().getAsJsonArray("authors");
                    for (JsonElement a : authors == null ? new JsonArray() : authors) {
                        if (p[3].equals(text(a.getAsJsonObject(), "id"))) author = a.getAsJsonObject();
                    }
                }
                if (author != null && page(query) == 1) {
                    JsonArray data = single(card("author-" + p[3], "author", "authorData", author, "AuthorProfile"));
                    data.addAll(feed.getAsJsonArray("data"));
                    feed.add("data", data);
                }
                send(exchange, 200, feed);
            } else if (path.matches("search/tagname/[^/]+/[^/]+")) {
                send(exchange, 200, cards(a -> has(a.getAsJsonArray("keywords"), "name", p[3]), page(query), false));
            } else if (path.matches("epaper/cover/[^/]+")) {
                // The covers of the publication asked.
                JsonObject covers = read("epaper.json");
                JsonArray sections = new JsonArray();
                for (JsonElement e : covers.getAsJsonArray("data")) {
                    if (p[2].equals(text(e.getAsJsonObject(), "pub"))) sections.add(e);
                }
                covers.add("data", sections);
                send(exchange, 200, covers);
            } else if (path.matches("epaper/issue/[^/]+/[^/]+")) {
                JsonObject issue = issue(p[2], p[3]);
                JsonObject o = issue == null ? error(404, "No issue " + p[3]) : ok(single(issue));
                o.add("status", o.remove("code"));
                send(exchange, issue == null ? 404 : 200, o);
            } else if (path.matches("epaper/masterzip/[^/]+/[^/]+")) {
                // The whole paper of the day, when the files hold it as <pub>-<date>.zip.
                String name = p[2] + "-" + p[3] + ".zip";
                if (issue(p[2], p[3]) == null || !Files.isRegularFile(data.resolve("files").resolve(name))) {
                    send(exchange, 404, error(404, "No paper " + p[3]));
                } else {
                    JsonObject zip = new JsonObject();
                    zip.addProperty("filename", name);
                    zip.addProperty("url", url() + "files/" + name);
                    zip.addProperty("checksum", "");
                    JsonObject entry = new JsonObject();
                    entry.add("masterZip", zip);
                    send(exchange, 200, ok(single(entry)));
                }
            } else if (path.matches("epaper/(archive|reader)/[^/]+")) {
                paperBoy(exchange, p[1], p[2]);
            } else if (path.matches("rewards/campaign/[^/]+")) {
                JsonArray campaigns = new JsonArray();
                for (JsonElement e : read("rewards.json").getAsJsonArray("campaigns")) {
                    if (p[2].equals(text(e.getAsJsonObject(), "publication"))) campaigns.add(e);
                }
                // One campaign a page.
                int index = page(query) - 1;
                send(exchange, 200, ok(index < campaigns.size() ? campaigns.get(index) : null));
            } else if (path.equals("rewards/track")) {
                send(exchange, 200, ok(single(track(JsonParser.parseString(body).getAsJsonObject()))));
            } else if (path.equals("language/translate/v2")) {
                JsonObject translation = new JsonObject();
                // The translate v2 API, whose path and reply shape this route copies, answers with
                // one translation for each q field in the form. The query map keeps only the last
                // q, so this stub always answers with a single translation.
                translation.addProperty("translatedText", translate(query(body.isEmpty() ? null : body)));
                JsonObject translations = new JsonObject();
                translations.add("translations", single(translation));
                JsonObject o = new JsonObject();
                o.add("data", translations);
                send(exchange, 200, o);
            } else if (path.equals("auth/my-sph/login") || path.equals("oauth/mysph/login")) {
                login(exchange, body);
            } else if (path.matches("o?auth/(my-sph|mysph)/.+|swg/verifyinappandroid|oauth2/authorize")) {
                account(exchange, path, query, body);
            } else if (path.equals("jwt/validate")) {
                String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
                boolean valid = tokens.containsKey(auth.replaceFirst("^Bearer ", ""));
                JsonObject o = valid ? ok(new JsonObject()) : error(401, "Token expired");
                o.addProperty("validJwt", valid);
                send(exchange, valid ? 200 : 401, o);
            } else if (path.equals("latest")) {
                send(exchange, 200, topStories());
            } else if (path.matches("[^/]+/[^/]+/context\\.json")) {
                JsonObject article = article(p[1]);
                send(exchange, article == null ? 404 : 200, article == null ? error(404, "Article not found") : articleContext(article));
            } else if (path.startsWith("push/")) {
                push(exchange, path, method, body);
            } else {
                send(exchange, 404, error(404, "No route " + method + " " + path));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, error(500, String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    /** The headlines that hold the typed term, PAGE_SIZE at most, with the article's id and URL. */
    private JsonArray suggestions(String term) {
        JsonArray list = new JsonArray();
        for (JsonElement e : read("articles.json").getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (term.isBlank() || list.size() == PAGE_SIZE
                    || !text(a, "headline").toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT))) continue;
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("headline", text(a, "headline"));
            suggestion.addProperty("documentId", text(a, "documentId"));
            suggestion.addProperty("articleUrl", text(a, "url"));
            list.add(suggestion);
        }
        return list;
    }

    /** The today widget's feed: the home articles as items (title, link, teaser, image enclosure). */
    private JsonArray todayWidget() {
        JsonArray items = new JsonArray();
        for (JsonElement e : read("articles.json").getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.has("home") || !a.get("home").getAsBoolean()) continue;
            JsonObject item = new JsonObject();
            item.addProperty("title", text(a, "headline"));
            item.addProperty("link", text(a, "url"));
            item.addProperty("desc", text(a, "teaser"));
            item.addProperty("author", "");
            item.addProperty("source", "");
            item.addProperty("pubDate", a.has("publicationTime") ? a.get("publicationTime").getAsString() : "");
            JsonObject enclosure = new JsonObject();
            JsonArray images = a.has("images") ? a.getAsJsonArray("images") : new JsonArray();
            enclosure.addProperty("url", images.size() > 0 ? text(images.get(0).getAsJsonObject(), "url") : "");
            enclosure.addProperty("type", "image/jpeg");
            item.add("enclosure", enclosure);
            items.add(item);
        }
        return items;
    }

    /** The site's latest page for the home widget: one "six-top-stories" block of the home articles. */
    private JsonObject topStories() {
        JsonArray cards = new JsonArray();
        for (JsonElement e : read("articles.json").getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.has("home") || !a.get("home").getAsBoolean()) continue;
            JsonObject card = new JsonObject();
            card.addProperty("title", text(a, "headline"));
            card.addProperty("urlPath", "/" + section(a) + "/" + text(a, "documentId"));
            JsonObject wrapper = new JsonObject();
            wrapper.add("articleCard", card);
            cards.add(wrapper);
        }
        JsonObject block = new JsonObject();
        block.addProperty("type", "six-top-stories");
        block.add("cards", cards);
        JsonArray results = new JsonArray();
        results.add(block);
        JsonObject payload = new JsonObject();
        payload.add("results", results);
        JsonObject json = new JsonObject();
        json.add("payload", payload);
        return json;
    }

    /** An article's page context: its first image (path on this host) as the og image. */
    private static JsonObject articleContext(JsonObject article) {
        JsonObject og = new JsonObject();
        JsonArray images = article.getAsJsonArray("images");
        if (images != null && images.size() > 0) {
            og.addProperty("imageURL", java.net.URI.create(text(images.get(0).getAsJsonObject(), "url")).getPath());
        }
        JsonObject payload = new JsonObject();
        payload.add("ogFields", og);
        JsonObject json = new JsonObject();
        json.add("payload", payload);
        return json;
    }

    /** Articles that match, a Standard card each, PAGE_SIZE articles a page. */
    private JsonObject cards(Predicate<JsonObject> filter, int page, boolean wholeFeed) {
        JsonArray matching = new JsonArray();
        for (JsonElement e : read("articles.json").getAsJsonArray("articles")) {
            if (filter.test(e.getAsJsonObject())) matching.add(e);
        }
        int from = wholeFeed ? 0 : (page - 1) * PAGE_SIZE;
        int to = wholeFeed ? matching.size() : Math.min(matching.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject summary = matching.get(i).getAsJsonObject().deepCopy();
            summary.remove("body");
            list.add(card(text(summary, "documentId"), "Article", "articleData", summary, "Standard"));
        }
        JsonObject response = ok(list);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current", page);
        pagination.addProperty("next", !wholeFeed && to < matching.size() ? page + 1 : 0);
        response.add("pagination", pagination);
        return response;
    }

    /** The podcast episodes of a section (podcasts.json), a PodcastEpisode card each. */
    private JsonArray podcasts(String code) {
        JsonArray list = new JsonArray();
        for (JsonElement e : read("podcasts.json").getAsJsonArray("podcasts")) {
            JsonObject episode = e.getAsJsonObject();
            if (!code.equals(section(episode))) continue;
            episode.remove("section");
            list.add(card(text(episode, "omnyClipId"), "podcast", "podcastEpisodeData", episode, "PodcastEpisode"));
        }
        return list;
    }

    /** A card of one item of the type, its data under the key, of the size in both layouts. */
    private JsonObject card(String hash, String type, String key, JsonObject data, String size) {
        JsonObject item = new JsonObject();
        item.addProperty("itemType", type);
        item.add(key, data);
        JsonObject sizes = new JsonObject();
        sizes.addProperty("regular", size);
        sizes.addProperty("compact", size);
        JsonObject card = new JsonObject();
        card.addProperty("cardHash", hash);
        card.addProperty("cardType", type);
        card.add("cardSizes", sizes);
        card.add("items", single(item));
        return card;
    }

    private JsonArray sections(boolean multimedia) {
        JsonArray result = new JsonArray();
        for (JsonElement e : read("sections.json").getAsJsonArray("sections")) {
            if ("multimedia".equals(text(e.getAsJsonObject(), "type")) == multimedia) result.add(e);
        }
        return result;
    }

    /**
     * An article as the detail route gives it: the paid flag and publication time under the detail's names, and
     * the preview a reader sees before the paywall (the body's first paragraph).
     */
    private JsonObject detail(JsonObject article) {
        JsonObject detail = article.deepCopy();
        detail.addProperty("isPaid", article.has("paid") && article.get("paid").getAsBoolean());
        if (article.has("publicationTime")) detail.add("publishedTime", article.get("publicationTime"));
        String body = text(article, "body");
        int end = body.indexOf("</p>");
        detail.addProperty("contentPreview", end < 0 ? body : body.substring(0, end + "</p>".length()));
        return detail;
    }

    /** The article of a document id, or of a link's id (the Base64 of its URL, as the app's link router gives it). */
    private JsonObject article(String id) {
        for (JsonElement e : read("articles.json").getAsJsonArray("articles")) {
            String url = text(e.getAsJsonObject(), "url");
            if (id.equals(text(e.getAsJsonObject(), "documentId"))
                    || id.equals(java.util.Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void login(HttpExchange exchange, String body) throws IOException {
        JsonObject request = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
        // A web login brings the code that the sign-in page handed out instead of a password.
        String codeUser = authCodes.remove(text(request, "authCode"));
        for (JsonElement e : read("accounts.json").getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (text(account, "username").equals(codeUser) || text(account, "username").equals(text(request, "username"))
                    && text(account, "password").equals(text(request, "password"))) {
                send(exchange, 200, ok(startSession(account, request)));
                return;
            }
        }
        send(exchange, 401, error(401, "Invalid username and/or password"));
    }

    /** A new token (and refresh token) for the account on the request's device. */
    private JsonObject startSession(JsonObject account, JsonObject request) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, text(account, "username"));
        JsonObject loginData = account.deepCopy();
        loginData.remove("password");
        loginData.addProperty("token", token);
        loginData.addProperty("sessionId", token);
        loginData.addProperty("mySPHRefreshToken", "refresh-" + token);
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", text(request, "deviceId").isEmpty() ? text(request, "deviceid") : text(request, "deviceId"));
        device.addProperty("deviceName", text(request, "deviceName"));
        device.addProperty("sessionId", token);
        device.addProperty("connectedOn", java.time.Instant.now().toString());
        devices.put(token, device);
        return loginData;
    }

    /**
     * The account routes of the login module: sign-in page (hands out a code for the account named
     * by login_hint, else the first one), logout, device lists and logout, session extension, and
     * Play purchase verification (this stand-in knows no paid purchase: it refuses every one).
     */
    private void account(HttpExchange exchange, String path, Map<String, String> query, String body) throws IOException {
        JsonObject request = JsonParser.parseString(body.isEmpty() || !body.trim().startsWith("{") ? "{}" : body).getAsJsonObject();
        String token = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", "");
        String user = tokens.get(token);
        if (path.equals("oauth2/authorize")) {
            JsonArray accounts = read("accounts.json").getAsJsonArray("accounts");
            String name = query.getOrDefault("login_hint", text(accounts.get(0).getAsJsonObject(), "username"));
            String code = UUID.randomUUID().toString();
            authCodes.put(code, name);
            String redirect = query.getOrDefault("redirect_uri", "");
            exchange.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
            exchange.sendResponseHeaders(302, -1);
        } else if (path.equals("swg/verifyinappandroid")) {
            send(exchange, 400, error(400, "Purchase could not be verified"));
        } else if (path.endsWith("extendsession")) {
            String old = text(request, "mySPHRefreshToken").replaceFirst("^refresh-", "");
            String owner = tokens.remove(old);
            JsonObject device = devices.remove(old);
            if (owner == null) {
                JsonObject o = error(401, "Refresh token has expired");
                o.addProperty("resultCode", "RefreshTokenExpired");
                send(exchange, 401, o);
                return;
            }
            for (JsonElement e : read("accounts.json").getAsJsonArray("accounts")) {
                if (text(e.getAsJsonObject(), "username").equals(owner)) {
                    send(exchange, 200, ok(startSession(e.getAsJsonObject(), device == null ? new JsonObject() : device)));
                    return;
                }
            }
        } else if (user == null) {
            send(exchange, 401, error(401, "Invalid session"));
        } else if (path.endsWith("checkdevice") || path.endsWith("check-device")) {
            JsonArray list = new JsonArray();
            tokens.forEach((t, u) -> { if (u.equals(user) && devices.containsKey(t)) list.add(devices.get(t)); });
            send(exchange, 200, ok(list));
        } else if (path.endsWith("logout")) {
            // Ends the user's sessions on the named device; without a device id, this session.
            String deviceId = text(request, "deviceId").isEmpty() ? text(request, "deviceid") : text(request, "deviceId");
            tokens.entrySet().removeIf(t -> t.getValue().equals(user) && (deviceId.isEmpty() ? t.getKey().equals(token)
                    : devices.containsKey(t.getKey()) && text(devices.get(t.getKey()), "deviceId").equals(deviceId)));
            send(exchange, 200, ok(new JsonArray()));
        } else {
            send(exchange, 404, error(404, "No route " + path));
        }
    }

    /**
     * The e-paper (PaperBoy) API: a publication's archive of covers, newest first, and an issue's reader URL; an
     * issue's id is its date's digits, its reader URL the reader files of the issue (files/reader/<pub>-<date>).
     * Requests without an x-api-key header are refused.
     */
    private void paperBoy(HttpExchange exchange, String route, String key) throws IOException {
        String apiKey = exchange.getRequestHeaders().getFirst("x-api-key");
        if (apiKey == null || apiKey.isEmpty()) {
            send(exchange, 401, error(401, "Missing API key"));
            return;
        }
        JsonArray archive = new JsonArray();
        for (JsonElement e : read("epaper-issues.json").getAsJsonArray("issues")) {
            JsonObject issue = e.getAsJsonObject();
            String date = text(issue, "date");
            JsonObject cover = new JsonObject();
            cover.addProperty("id", Integer.parseInt(date.replace("-", "")));
            JsonObject page = issue.getAsJsonArray("pdfs").get(0).getAsJsonObject().getAsJsonArray("epaper").get(0).getAsJsonObject();
            cover.addProperty("coverImageUri", text(page.getAsJsonObject("coverImage"), "url"));
            cover.addProperty("publishedDate", date);
            String dir = text(issue, "pub") + "-" + date;
            if (Files.isRegularFile(data.resolve("files/reader").resolve(dir).resolve("OPS/cciobjects.json"))) {
                cover.addProperty("readerUrl", url() + "files/reader/" + dir + "/OPS/cciobjects.json");
            }
            if (route.equals("archive") ? key.equals(text(issue, "pub")) : key.equals(cover.get("id").getAsString())) {
                archive.add(cover);
            }
        }
        if (route.equals("archive")) {
            JsonArray newestFirst = new JsonArray();
            for (int i = archive.size() - 1; i >= 0; i--) newestFirst.add(archive.get(i));
            JsonObject issues = new JsonObject();
            issues.add("issues", newestFirst);
            send(exchange, 200, ok(issues));
        } else if (archive.isEmpty()) {
            send(exchange, 404, error(404, "No issue " + key));
        } else {
            JsonObject issue = new JsonObject();
            issue.add("issue", archive.get(0));
            send(exchange, 200, ok(issue));
        }
    }

    private JsonObject issue(String pub, String date) {
        for (JsonElement e : read("epaper-issues.json").getAsJsonArray("issues")) {
            JsonObject issue = e.getAsJsonObject();
            if (pub.equals(text(issue, "pub")) && date.equals(text(issue, "date"))) return issue;
        }
        return null;
    }

    /** Counts the different articles each reader read per publication; the day's streak is done at the threshold. */
    private JsonObject track(JsonObject request) {
        String key = text(request, "mysphid") + "/" + text(request, "publication");
        java.util.Set<String> read = articlesRead.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
        read.add(text(request, "articleId"));
        int threshold = request.has("min_articles_read_threshold") ? request.get("min_articles_read_threshold").getAsInt() : 1;
        JsonObject streak = new JsonObject();
        streak.addProperty("articles_read_count", read.size());
        streak.addProperty("is_day_streak_complete", read.size() >= threshold);
        streak.addProperty("publication", text(request, "publication"));
        streak.addProperty("streak_id", key);
        streak.addProperty("streak_start_date", java.time.LocalDate.now().toString());
        JsonObject result = new JsonObject();
        result.addProperty("count", read.size());
        result.add("streakRecord", streak);
        return result;
    }

    /** Word by word from the glossary of the target language; words it lacks stay as they are. */
    private String translate(Map<String, String> form) {
        // The real v2 API refuses a request that has no target. Here, a missing target, or one
        // that translations.json lacks, leaves the glossary null, and the text comes back
        // unchanged.
        JsonObject glossary = read("translations.json").getAsJsonObject(form.getOrDefault("target", ""));
        StringBuilder out = new StringBuilder();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\p{L}+|[^\\p{L}]+").matcher(form.getOrDefault("q", ""));
        while (m.find()) {
            String word = m.group();
            String lower = word.toLowerCase(Locale.ROOT);
            out.append(glossary != null && glossary.has(lower) ? glossary.get(lower).getAsString() : word);
        }
        return out.toString();
    }

    private static JsonArray single(JsonElement e) {
        JsonArray list = new JsonArray();
        list.add(e);
        return list;
    }

    private void push(HttpExchange exchange, String path, String method, String body) throws IOException {
        JsonObject request = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
        String device = text(request, "deviceId");
        if (path.matches("push/(gettopics|updatetopics)/[^/]+")) {
            naradaTopics(exchange, path, device, request);
            return;
        }
        if (path.matches("push/(pubtopics|mytopics)/[^/]+")) {
            publicationTopics(exchange, path, method, device, request);
            return;
        }
        JsonObject topics = deviceTopics.computeIfAbsent(device, d -> new JsonObject());
        if (path.equals("push/subscribe")) topics.addProperty(text(request, "topic"), "1");
        if (path.equals("push/unsubscribe")) topics.remove(text(request, "topic"));
        if (path.equals("push/token") && method.equals("DELETE")) deviceTopics.remove(device);
        JsonObject data = new JsonObject();
        data.add("topics", topics);
        send(exchange, 200, ok(data));
    }

    /**
     * A publication's topics (push/pubtopics/{pub}: pub-topics.json, code, name and weight) and a device's own
     * (push/mytopics/{pub}: PUT stores the topic values the device sends, POST lists them as key and value).
     */
    private void publicationTopics(HttpExchange exchange, String path, String method, String device, JsonObject request)
            throws IOException {
        if (path.startsWith("push/pubtopics/")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("message", "success");
            reply.add("topics", read("pub-topics.json").getAsJsonArray("topics"));
            send(exchange, 200, reply);
            return;
        }
        String key = path.substring(path.lastIndexOf('/') + 1) + "/" + device;
        if (method.equals("PUT")) {
            myTopics.put(key, request.has("topics") ? request.getAsJsonObject("topics") : new JsonObject());
            JsonObject data = new JsonObject();
            data.add("topics", myTopics.get(key));
            send(exchange, 200, ok(data));
            return;
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : myTopics.getOrDefault(key, new JsonObject()).entrySet()) {
            JsonObject topic = new JsonObject();
            topic.addProperty("key", e.getKey());
            topic.add("value", e.getValue());
            list.add(topic);
        }
        JsonObject data = new JsonObject();
        data.add("topics", list);
        send(exchange, 200, ok(data));
    }

    /**
     * The push topics API (push/gettopics/{pub}, push/updatetopics/{pub}; x-api-key required): the
     * topics of push-topics.json with the values the device last sent.
     */
    private void naradaTopics(HttpExchange exchange, String path, String device, JsonObject request) throws IOException {
        JsonObject reply = new JsonObject();
        String apiKey = exchange.getRequestHeaders().getFirst("x-api-key");
        if (apiKey == null || apiKey.isEmpty()) {
            reply.addProperty("code", 401);
            reply.addProperty("message", "Missing x-api-key");
            send(exchange, 401, reply);
            return;
        }
        String key = path.substring(path.lastIndexOf('/') + 1) + "/" + device;
        if (path.startsWith("push/updatetopics/")) {
            naradaDevices.put(key, request.has("topics") ? request.getAsJsonObject("topics") : new JsonObject());
        } else {
            JsonObject stored = naradaDevices.getOrDefault(key, new JsonObject());
            JsonObject topics = read("push-topics.json");
            for (String group : topics.keySet()) {
                JsonObject values = stored.has(group) ? stored.getAsJsonObject(group) : new JsonObject();
                for (JsonElement e : topics.getAsJsonArray(group)) {
                    JsonObject topic = e.getAsJsonObject();
                    if (values.has(text(topic, "code"))) topic.add("value", values.get(text(topic, "code")));
                }
            }
            reply.add("topics", topics);
        }
        reply.addProperty("code", 200);
        reply.addProperty("message", "success");
        send(exchange, 200, reply);
    }

    private JsonObject read(String name) {
        try {
            // "{base}" in a data file stands for this server's own URL (file links).
            return JsonParser.parseString(Files.readString(data.resolve(name)).replace("{base}", url())).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("missing data file " + name, e);
        }
    }

    private static String section(JsonObject article) {
        return article.has("section") ? text(article.getAsJsonObject("section"), "code") : "";
    }

    private static boolean has(JsonArray list, String key, String value) {
        if (list == null) return false;
        for (JsonElement e : list) {
            if (value.equalsIgnoreCase(text(e.getAsJsonObject(), key))) return true;
        }
        return false;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int page(Map<String, String> query) {
        try {
            return Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            result.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return result;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "success");
        o.add("data", data);
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private void send(HttpExchange exchange, int status, JsonObject json) throws IOException {
        sendBytes(exchange, status, gson.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void sendBytes(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
