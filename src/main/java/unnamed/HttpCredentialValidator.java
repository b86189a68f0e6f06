package unnamed;

import com.valtalia.enews.settings.CCISettingsManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Posts the user name and password as a form to the end point; its HTTP status is the answer. */
public final class HttpCredentialValidator implements CredentialValidator {
    @Override
    public int validate(AuthenticationEndPoint endPoint, String userName, String password) throws IOException {
        byte[] form = ("username=" + URLEncoder.encode(userName, "UTF-8")
                + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(endPoint.getUrl()).openConnection();
        int timeoutMillis = CCISettingsManager.INSTANCE.getSettings().getNetworkTimeout() * 1000;
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form);
            }
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
