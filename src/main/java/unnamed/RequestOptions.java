/*
 * Holds HTTP request settings and builds two map views of them. toOptions builds a HashMap with
 * hostname, agent, scheme, port, headers, method, body, a path joined with the query string, and
 * timeout. toMap keeps the non-null entries of toOptions, then overwrites or adds the raw fields
 * under url, method, query, path, body, headers, scheme and port. When a body is set, toOptions
 * writes a Content-Type header into the headers map itself, so toMap, which calls it, has the same
 * effect.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class RequestOptions {
    public String method;
    public final int port;

    public final String name;
    public int timeoutMs;
    public String scheme;

    public String userAgent = "";

    public String fragment = "";
    public Map extras;
    public String hostname;
    public String path;
    public Map query;
    public Map body;
    public Map headers;
    /**
     * The argument named network becomes method, and str6 becomes name. port and name are fixed
     * after construction.
     */
    public RequestOptions(String str, String network, String path, Map map, Map map2, Map map3, String str5, int i, String str6) {
        this.hostname = str;
        this.method = network;
        this.path = path;
        this.query = map;
        this.body = map2;
        this.headers = map3;
        this.scheme = str5;
        this.port = i;
        this.name = str6;
    }

    public final Map toMap() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // The cast holds because toOptions always builds a HashMap.
        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) toOptions()).entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // Null entries from toOptions, such as null headers, are dropped here.
            if (value != null) {
                linkedHashMap.put(key, value);
            }
        }
        String str = this.hostname;
        if (str != null) {
            // The hostname then appears twice, under "hostname" from toOptions and under "url".
            linkedHashMap.put("url", str);
        }
        String network = this.method;
        if (network != null) {
            linkedHashMap.put("method", network);
        }
        Map map = this.query;
        if (map != null) {
            linkedHashMap.put("query", map);
        }
        String str4 = this.path;
        if (str4 != null) {
            // This overwrites the path-plus-query string from toOptions with the raw path, and the
            // query stays separate under "query".
            linkedHashMap.put("path", str4);
        }
        Map map2 = this.body;
        if (map2 != null) {
            linkedHashMap.put("body", map2);
        }
        Map map3 = this.headers;
        if (map3 != null) {
            linkedHashMap.put("headers", map3);
        }
        String str5 = this.scheme;
        if (str5 != null) {
            linkedHashMap.put("scheme", str5);
        }
        // Port is always written here, even 80, unlike in toOptions.
        linkedHashMap.put("port", Integer.valueOf(this.port));
        return linkedHashMap;
    }

    public final Map toOptions() {
        String str;
        Object obj;
        Set entries;
        String joined;
        Map map = this.query;
        // Query entries joined with "&" form the query string appended to the path
        if (map != null && (entries = map.entrySet()) != null && (joined = CollectionUtils.joinToString(entries, "&", null, null, 0, null, QueryEncoding.EntryFormatter.INSTANCE, 30, null)) != null) {
            str = joined;
        } else {
            str = "";
        }
        HashMap map2 = new HashMap();
        map2.put("hostname", this.hostname);
        // agent is always false.
        map2.put("agent", Boolean.FALSE);
        obj = this.scheme;
        if (obj != null) {
            map2.put("scheme", obj);
        }
        // Port 80 is left out; any other value, including 0, is written.
        if (this.port != 80) {
            map2.put("port", Integer.valueOf(this.port));
        }
        // Written even when null, and written again below when a body exists.
        map2.put("headers", this.headers);
        obj = this.method;
        if (obj != null) {
            map2.put("method", obj);
        }
        if (this.body != null) {
            Map map3 = this.headers;
            if (map3 != null) {
                // This changes the headers map held by this object, so the caller's map and later
                // calls keep the header. With null headers the body is sent without it.
                map3.put("Content-Type", "application/json");
            }
            map2.put("headers", this.headers);
            map2.put("body", this.body);
        }
        if (this.path != null) {
            map2.put(
                    "path",
                    str.length() > 0 ? this.path + "?" + str : this.path);
        }
        // The default of 0, or any negative value, leaves timeout out.
        if (this.timeoutMs > 0) {
            map2.put("timeout", Integer.valueOf(this.timeoutMs));
        }
        return map2;
    }
}
