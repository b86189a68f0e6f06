// Local replacement for the reader's portal login (CCIAccessProtocolManager's end point "<portal>/login"):
// POST /login with the form fields username and password answers 200 for an account of
// stubs/servers/data/readerportal/accounts.json and 401 for any other credentials; other paths 404.
// Point the reader at it with the system property reader.portal.url = new ReaderPortalServer(dataDir).start().
package servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class ReaderPortalServer {
    private final Map<String, String> passwords = new HashMap<>();
    private HttpServer server;

    public ReaderPortalServer(Path dataDir) throws IOException {
        for (JsonElement account : JsonParser.parseString(Files.readString(dataDir.resolve("accounts.json"))).getAsJsonArray()) {
            JsonObject a = account.getAsJsonObject();
            passwords.put(a.get("username").getAsString(), a.get("password").getAsString());
        }
    }

    /** Starts on a free port of this machine; returns the portal's base URL (ending in "/"). */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 404;
        if ("/login".equals(exchange.getRequestURI().getPath()) && "POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = field.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(field.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(field.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String password = passwords.get(form.get("username"));
            status = password != null && password.equals(form.get("password")) ? 200 : 401;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }
}
