package unnamed;

import android.content.Context;

/**
 * Where the home widget reads from: the site's base URL (setting {@code st.site.url}), article and
 * image paths resolved against it, and the feed URL of the top stories.
 */
public final class HomeWidgetUrls {
    public static final HomeWidgetUrls INSTANCE = new HomeWidgetUrls();

    public static final String BASE_URL_PROPERTY = "st.site.url";
    public static final String DEFAULT_BASE_URL = "https://www.example.com";

    public final String getBaseUrl(Context context) {
        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL).trim();
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base;
    }

    /** A blank url stays blank; an absolute one is kept; a relative one is put under base. */
    public final String resolve(String base, String url) {
        String trimmed = url == null ? "" : url.trim();
        if (trimmed.isEmpty() || trimmed.startsWith("http://") || trimmed.startsWith("https://")) return trimmed;
        if (trimmed.startsWith("//")) return "https:" + trimmed;
        return base + (trimmed.startsWith("/") ? trimmed : "/" + trimmed);
    }

    /** The URL Dart set wins; else the latest-section path under base; null when neither is there. */
    public final String buildFeedUrl(String feedUrl, String base, String latestSectionPath) {
        if (feedUrl != null && !feedUrl.trim().isEmpty()) return feedUrl.trim();
        return latestSectionPath == null ? null : resolve(base, latestSectionPath);
    }
}
