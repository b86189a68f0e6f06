/*
 * Connects java.net cookie handling to the WebView CookieManager. get reads the stored cookie
 * string for the request URI and returns it as a single Cookie header. put writes each Set-Cookie
 * or Set-Cookie2 value of a response into the same store under that URI.
 */
package unnamed;

import android.webkit.CookieManager;

import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * java.net cookie handler that shares the WebView's cookie store, so HttpURLConnection requests
 * send and keep the same cookies as the reader's web views.
 */
public class DefaultCookieHandler extends CookieHandler {

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) {
        String cookies = CookieManager.getInstance().getCookie(uri.toString());
        // A missing or empty cookie string returns an empty map, so no Cookie header is sent at
        // all.
        if (cookies == null || cookies.isEmpty()) {
            return Collections.emptyMap();
        }
        return Collections.singletonMap("Cookie", Collections.singletonList(cookies));
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) {
        CookieManager manager = CookieManager.getInstance();
        for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
            String name = header.getKey();
            // A null header key is skipped before matching, and names are compared ignoring case.
            if (name != null && (name.equalsIgnoreCase("Set-Cookie") || name.equalsIgnoreCase("Set-Cookie2"))) {
                for (String value : header.getValue()) {
                    manager.setCookie(uri.toString(), value);
                }
            }
        }
    }
}
