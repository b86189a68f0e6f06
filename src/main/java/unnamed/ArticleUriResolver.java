package unnamed;

import android.net.Uri;

import java.util.Locale;

/**
 * The URI an article share carries: a web link (http/https) gets the article's id as its "article"
 * parameter, so the link opens the page at that article; an image URI is shared as it is.
 */
public final class ArticleUriResolver {

    public Uri resolve(ArticleItem article, Uri contentUri) {
        if (article == null || contentUri == null) {
            return null;
        }
        String scheme = contentUri.getScheme();
        String lower = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
        if ("http".equals(lower) || "https".equals(lower)) {
            return contentUri.buildUpon().appendQueryParameter("article", article.getArticleId()).build();
        }
        return contentUri;
    }
}
