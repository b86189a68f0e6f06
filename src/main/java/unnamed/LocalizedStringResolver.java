/*
 * Looks up an article's localized string for the device language in its per-platform maps, trying
 * "android", then "app", then "all", and returns null if none of them exists.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class LocalizedStringResolver {
    public static final LocalizedStringResolver INSTANCE = new LocalizedStringResolver();
    public static final List fallbackKeys = fi1.r("android", "app", "all");

    private LocalizedStringResolver() {
    }

    public final String resolveLocalized(ArticleRef article, LanguageProvider languageProvider) {
        article.getClass();
        languageProvider.getClass();
        String language = languageProvider.getLanguage();
        for (String key : (List<String>) fallbackKeys) {
            if (article.getPlatforms().containsKey(key)) {
                Object obj = article.getPlatforms().get(key);
                obj.getClass();
                Map map = (Map) obj;
                // Example: language "fr" with only "en" and "default" entries returns the
                // "default" value; a platform key mapped to null throws at getClass.
                String fallback = map.containsKey(language) ? language : "default";
                return (String) map.get(fallback);
            }
        }
        return null;
    }
}
