package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;

/** Files of the home widget's images, one per image URL, in the app's cache directory. */
public final class HomeWidgetImageCache {
    public static final HomeWidgetImageCache INSTANCE = new HomeWidgetImageCache();

    private File dir(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "home_widget_images");
        dir.mkdirs();
        return dir;
    }

    private File file(Context context, String url) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) name.append(String.format("%02x", b));
            return new File(dir(context), name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The cached file's path, or null when the url is blank or not cached yet. */
    public final String getCachedPath(Context context, String url) {
        if (url == null || url.trim().isEmpty()) return null;
        File f = file(context, url);
        return f.isFile() && f.length() > 0 ? f.getAbsolutePath() : null;
    }

    /** Downloads the image into the cache; its path, or null when the download fails. */
    public final String cacheImage(Context context, String url) {
        if (url == null || url.trim().isEmpty()) return null;
        File target = file(context, url);
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            connection.setRequestProperty("User-Agent", HomeWidgetMetadata.instance.getUserAgent(context));
            for (Map.Entry<String, String> header : RequestHeaders.INSTANCE.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return part.renameTo(target) ? target.getAbsolutePath() : null;
        } catch (Exception e) {
            part.delete();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /** Deletes the cached files whose paths are not in keep. */
    public final void retainPaths(Context context, Set<String> keep) {
        File[] files = dir(context).listFiles();
        if (files == null) return;
        for (File f : files) {
            if (!keep.contains(f.getAbsolutePath())) f.delete();
        }
    }
}
