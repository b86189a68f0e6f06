/*
 * Classifies and takes apart URL strings of three kinds: callback URLs under CCI-CALLBACK, epub
 * URLs under CCI-EPUB or SCCI-EPUB or carrying an epub query parameter, and plain http(s) URLs.
 * The is* checks upper-case the URL with Locale.ENGLISH and compare it against upper-case
 * constants, so case never matters to them. The get* helpers read single query values through
 * getQueryParam. normalizeToCciUrl chains two rewrites: normalizeScheme swaps an epub scheme for
 * http or https, then buildCciObjectsUrl points a content.epub URL at the OPS/cciobjects.json file
 * beside it. Every member is static.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public abstract class CciUrls {

    /**
     * The constants are upper-case because every check upper-cases the URL before comparing; a
     * constant with a lower-case letter would never match.
     */
    private final static String LOADINGFINISHED_URL = "CCI-CALLBACK://LOADINGFINISHED.CCI";
    private final static String FONTSIZE_SMALLER_URL = "CCI-CALLBACK://FONTSIZE-SMALLER";
    private final static String FONTSIZE_BIGGER_URL = "CCI-CALLBACK://FONTSIZE-BIGGER";
    private final static String GOTOPAGE_URL = "CCI-CALLBACK://GOTOPAGE.CCI";
    private final static String ARTICLETOUCHED_URL = "CCI-CALLBACK://ARTICLETOUCHED.CCI";
    private final static String ADTOUCHED_URL = "CCI-CALLBACK://ADTOUCHED.CCI";
    private final static String DIDSWIPE_URL = "CCI-CALLBACK://DIDSWIPE.CCI";
    private static final String PAGE = "page";
    private static final String WIDGET_TOUCHED_URL = "CCI-CALLBACK://WIDGETTOUCHED.CCI";
    private static final String WIDGETID = "widgetId";
    private final static String OPEN_IMAGE_GALLERY_URL = "CCI-CALLBACK://OPENIMAGEGALLERY/";
    private final static String SHOW_TOP_BAR_URL = "CCI-CALLBACK://SHOWTOPBAR.CCI";
    private final static String CCI_EPUB_PREFIX = "CCI-EPUB://";
    private final static String SECURE_CCI_EPUB_PREFIX = "SCCI-EPUB://";
    private final static String ARTICLEID = "articleId";
    private final static String PAGEID = "pageId";
    private final static String SHARECONTENT_URL = "CCI-CALLBACK://SHARECONTENT.CCI";

    /**
     * Prefix match, so a touch URL that carries a query such as ?widgetId=7 still matches, and
     * getWidgetId then reads that parameter.
     */
    public static boolean isWidgetTouched(String url) {
        return url.toUpperCase(Locale.ENGLISH).startsWith(CciUrls.WIDGET_TOUCHED_URL);
    }

    public static String getWidgetId(String url) {
        return getQueryParam(url, CciUrls.WIDGETID);
    }

    public static Uri getBaseUrl(String url) {
        String baseUrl = url.substring(0, url.lastIndexOf(Uri.parse(url).getLastPathSegment()));
        return Uri.parse(baseUrl);
    }

    /**
     * Returns the SHA-1 digest of the URL's UTF-8 bytes as 40 lower-case hex characters, or logs
     * and returns null if the algorithm or the encoding is unavailable.
     */
    public static String sha1Hex(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = url.getBytes("UTF-8");
            digest.update(bytes, 0, bytes.length);
            byte[] sha1hash = digest.digest();
            StringBuilder buffer = new StringBuilder();
            for (byte hash : sha1hash) {
                // %02x prints a negative byte as its unsigned value, so -1 becomes ff and each
                // byte yields exactly two characters.
                buffer.append(String.format("%02x", hash));
            }

            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            LogInstrumentation.e("InternalURLHandler", "failed to initialize MessageDigest with SHA1", e);
        } catch (UnsupportedEncodingException e) {
            LogInstrumentation.e("InternalURLHandler", "failed to get byte array", e);
        }
        return null;
    }

    public static boolean isDidSwipe(String url) {
        return url.toUpperCase(Locale.ENGLISH).startsWith(CciUrls.DIDSWIPE_URL);
    }

    public static boolean isArticleTouched(String url) {
        return url.toUpperCase(Locale.ENGLISH).startsWith(CciUrls.ARTICLETOUCHED_URL);
    }

    public static String getArticleId(String url) {
        return getQueryParam(url, CciUrls.ARTICLEID);
    }

    public static String getPageId(String url) {
        return getQueryParam(url, CciUrls.PAGEID);
    }

    /**
     * Returns an http(s) cciobjects.json URL unchanged, rewrites a content.epub URL to the JSON
     * file beside it, and logs and returns null for anything else.
     */
    public static String buildCciObjectsUrl(String url) {
        Uri loadUrl = Uri.parse(url);
        if (isCciObjectsJson(loadUrl)) {
            return url;
        } else if (isContentEpub(loadUrl)) {
            loadUrl.getLastPathSegment();

            String basePath = url.substring(0, url.indexOf("/content.epub"));
            Uri baseUri = Uri.parse(basePath);

            final Uri.Builder resourcePathBuilder = baseUri.buildUpon();
            resourcePathBuilder.appendEncodedPath("OPS/cciobjects.json");
            final Uri cciUri = resourcePathBuilder.build();
            String cciUrl = cciUri.toString();
            return cciUrl;
        } else {
            LogInstrumentation.d("InternalURLHandler", "unable to create cci object json url from invalid url:" + url);
            return null;
        }
    }


    public static boolean isGoToPage(String url) {
        return url.toUpperCase(Locale.ENGLISH).startsWith(CciUrls.GOTOPAGE_URL);
    }

    public static boolean isNonFirstPage(String url) {
        String page = getQueryParam(url, PAGE);
        // A missing page or page "1" both count as the first page.
        return page != null && !page.equals("1");
    }

    /**
     * Throws NumberFormatException when the page parameter is missing or not an integer; page=3
     * gives index 2.
     */
    public static int getPageIndex(String url) {
        String page = getQueryParam(url, PAGE);

        // the page parameter is one-based
        return Integer.parseInt(page) - 1;
    }

    public static boolean isEpubUrl(String url) {
        var lcUrl = url.toUpperCase(Locale.ENGLISH);
        boolean isInternalEpubUrl = lcUrl.startsWith(CCI_EPUB_PREFIX) || lcUrl.startsWith(SECURE_CCI_EPUB_PREFIX);
        if (isInternalEpubUrl) {
            return true;
        } else {
            var isExternalUrl = !TextUtils.isEmpty(Uri.parse(url).getQueryParameter("epub"));
            return isExternalUrl;
        }
    }

    /**
     * Exact match, unlike the prefix checks, so any query or trailing text makes this false. The
     * image gallery and font size checks work the same way.
     */
    public static boolean isLoadingFinished(String url) {
        return url.toUpperCase(Locale.ENGLISH).equals(CciUrls.LOADINGFINISHED_URL);
    }

    public static boolean isOpenImageGallery(String url) {
        return url.toUpperCase(Locale.ENGLISH).equals(CciUrls.OPEN_IMAGE_GALLERY_URL);
    }

    public static boolean isAdTouched(String url) {
        return url.toUpperCase(Locale.ENGLISH).startsWith(CciUrls.ADTOUCHED_URL);
    }

    public static boolean isShareContent(String url) {
        return url.toUpperCase(Locale.ENGLISH).startsWith(CciUrls.SHARECONTENT_URL);
    }

    public static boolean isShowTopBar(String url) {
        return url.toUpperCase(Locale.ENGLISH).startsWith(CciUrls.SHOW_TOP_BAR_URL);
    }

    public static boolean isFontSizeBigger(String url) {
        return url.toUpperCase(Locale.ENGLISH).equals(CciUrls.FONTSIZE_BIGGER_URL);
    }

    public static boolean isFontSizeSmaller(String url) {
        return url.toUpperCase(Locale.ENGLISH).equals(CciUrls.FONTSIZE_SMALLER_URL);
    }

    /**
     * Only a URL with exactly one ? is searched. Pairs are split on & and =, and a pair is used
     * only if it splits into exactly two parts, so a=, a and a=b=c are skipped. The first pair
     * whose key matches exactly wins, and its value is URL-decoded with + turned into a space:
     * x?a=1&b=c+d asked for b gives "c d". No match returns null.
     */
    public static String getQueryParam(String url, String param) {
        String[] urlParts = url.split("\\?");
        if (urlParts.length == 2) {
            String query = urlParts[1];
            for (String keyValueString : query.split("&")) {
                String[] keyValue = keyValueString.split("=");
                if (keyValue.length == 2) {
                    String key = keyValue[0];
                    String value = keyValue[1];
                    if (key.equals(param)) {
                        try {
                            return URLDecoder.decode(value, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            LogInstrumentation.e("InternalURLHandler", "UTF-8 not supported. Should never happen.", e);
                            return null;
                        }
                    }
                }
            }

        }
        return null;
    }

    /**
     * True only when the scheme is not file, the path is not exactly about, the host is not
     * cci-callback and the scheme is not CCI-CALLBACK in any case.
     */
    public static boolean isExternalUrl(Uri url) {
        return !url.getScheme().equals("file") && !url.getPath().equals("about") && !url.getHost().equals("cci-callback") && !url.getScheme().equalsIgnoreCase("CCI-CALLBACK");
    }

    public static boolean isSecureEpub(String url) {
        String scheme = Uri.parse(url).getScheme();
        return scheme.equalsIgnoreCase("SCCI-EPUB");
    }

    /**
     * Needs an http or https scheme, compared without case, and a path ending exactly in
     * /OPS/cciobjects.json.
     */
    public static boolean isCciObjectsJson(Uri resourceUrl) {
        final String scheme = resourceUrl.getScheme();

        boolean isHttpUrl = scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https");
        return isHttpUrl && resourceUrl.getPath().endsWith("/OPS/cciobjects.json");
    }

    public static boolean isContentEpub(Uri resourceUrl) {
        final String path = resourceUrl.getLastPathSegment();
        return "content.epub".equalsIgnoreCase(path);
    }

    /**
     * Passes null through instead of hashing it.
     */
    public static String sha1OrNull(String baseUrl) {
        if (baseUrl == null) {
            return null;
        } else {
            return sha1Hex(baseUrl);
        }
    }

    public static String normalizeScheme(String pageUrl) {
        boolean isEpubUrl = CciUrls.isEpubUrl(pageUrl);
        if (isEpubUrl) {
            var isSecure = CciUrls.isSecureEpub(pageUrl) || "https".equalsIgnoreCase(Uri.parse(pageUrl).getScheme());
            LogInstrumentation.d("InternalURLHandler", "secure url:" + isSecure);
            final String protocol = isSecure ? "https" : "http";
            return protocol + pageUrl.substring(pageUrl.indexOf(':'));
        } else {
            return pageUrl;
        }
    }

    /**
     * The scheme is rewritten first, so a cciobjects.json URL can pass the http(s) check and a
     * JSON URL built from the base carries http or https.
     */
    public static String normalizeToCciUrl(String url) {
        String normalizedUrl = normalizeScheme(url);
        String cciObjectsUrl = buildCciObjectsUrl(normalizedUrl);
        return cciObjectsUrl;
    }
}
