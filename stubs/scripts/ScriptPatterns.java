// Stand-in for the ad-verification SDK's HTML insertion points (outside code, not served): tag patterns and
// the insertion of script tags before or after the first match that lies outside HTML comments.
package scripts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ScriptPatterns {
    public static final Pattern FIRST_BEFORE_PATTERN = Pattern.compile("<script\\b", Pattern.CASE_INSENSITIVE);
    public static final Pattern FIRST_AFTER_PATTERN = Pattern.compile("<head\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    public static final Pattern SECOND_BEFORE_PATTERN = Pattern.compile("</head>", Pattern.CASE_INSENSITIVE);
    public static final Pattern SECOND_AFTER_PATTERN = Pattern.compile("<body\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    public static final Pattern THIRD_BEFORE_PATTERN = Pattern.compile("</body>", Pattern.CASE_INSENSITIVE);
    public static final Pattern THIRD_AFTER_PATTERN = Pattern.compile("<html\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALLBACK_PATTERN = Pattern.compile("<!DOCTYPE\\b[^>]*>", Pattern.CASE_INSENSITIVE);

    private ScriptPatterns() {
    }

    public static boolean injectBeforeMatch(String html, StringBuilder out, Pattern pattern, String tags, int[][] skip) {
        int at = firstMatch(html, pattern, skip, false);
        if (at < 0) return false;
        out.append(html, 0, at).append(tags).append(html, at, html.length());
        return true;
    }

    public static boolean injectAfterMatch(String html, StringBuilder out, Pattern pattern, String tags, int[][] skip) {
        int at = firstMatch(html, pattern, skip, true);
        if (at < 0) return false;
        out.append(html, 0, at).append(tags).append(html, at, html.length());
        return true;
    }

    private static int firstMatch(String html, Pattern pattern, int[][] skip, boolean end) {
        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            if (!inRanges(matcher.start(), skip)) return end ? matcher.end() : matcher.start();
        }
        return -1;
    }

    private static boolean inRanges(int index, int[][] ranges) {
        for (int[] range : ranges) {
            if (index >= range[0] && index < range[1]) return true;
        }
        return false;
    }
}
