package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Extra headers the home widget sends with each of its requests (after Accept and User-Agent). */
public final class RequestHeaders {
    public static final RequestHeaders INSTANCE = new RequestHeaders();

    private final Map<String, String> headers = new ConcurrentHashMap<>();

    public final Map<String, String> getHeaders() {
        return headers;
    }
}
