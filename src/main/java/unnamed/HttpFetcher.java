/*
 * Opens a GET connection through URLConnectionInstrumentation, connects, and wraps the live
 * connection in HttpFetchResult without reading the body.
 */
package unnamed;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher implements Fetcher {
    @Override
    public FetchResult fetch(String urlString) throws IOException {
        // A malformed URL throws MalformedURLException, an IOException, before any connection
        // opens.
        HttpURLConnection connection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(new URL(urlString).openConnection());

        connection.setRequestMethod("GET");
        connection.connect();
        return new HttpFetchResult(connection);
    }
}
