/*
 * Opens an HttpURLConnection for a URL string; failures surface as IOException.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface UrlConnectionFactory {
    HttpURLConnection openConnection(String url) throws IOException;
}
