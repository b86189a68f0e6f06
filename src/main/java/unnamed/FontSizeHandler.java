/*
 * Keeps a WebKit text-size-adjust percentage in the CSS file fontsizes.css: reads parse the
 * percentage back out, increase and decrease step it by 10 and rewrite the file, and every write
 * through setFontSize is clamped to 30..200. A value that cannot be read counts as 100.
 */
package unnamed;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class FontSizeHandler {
    private static final String FONT_SIZE_FILE_NAME = "fontsizes.css";
    private static final String FONT_SIZE_DEF = "html {\n    -webkit-text-size-adjust:100%;\n}";

    /**
     * Writes the 100% rule only when the file is absent, so a saved size is left unchanged.
     */
    public static synchronized void ensureDefaultFile() {
        File f = FileStore.getInstance().getFile(FONT_SIZE_FILE_NAME);
        if (!f.exists()) {
            FileUtil.writeToFile(FONT_SIZE_DEF, f);
        }
    }

    public static synchronized int currentFontSize() {
        String content = FileUtil.readFile(FONT_SIZE_FILE_NAME);
        return parseFontSize(content);
    }

    public static synchronized void increaseFontSize() {
        LogInstrumentation.i("FontSizeHandler", "Increasing font size");
        // Example: 190 + 10 gives 200; from 200 it would give 210, which setFontSize clamps back
        // to 200.
        int newSize = currentFontSize() + 10;
        setFontSize(newSize);
    }

    public static synchronized void decreaseFontSize() {
        LogInstrumentation.i("FontSizeHandler", "Decreasing font size");
        int newSize = currentFontSize() - 10;
        setFontSize(newSize);
    }

    public static void setFontSize(int size) {
        // Example: 25 becomes 30 and 250 becomes 200; values from 30 to 200 pass through
        // unchanged.
        size = Math.max(30, size);
        int size2 = Math.min(200, size);
        LogInstrumentation.i("FontSizeHandler", "Updating font size: '" + size2 + "'");
        String content = "html {\n    -webkit-text-size-adjust:" + size2 + "%;\n}";
        FileUtil.writeToNamedFile(content, FONT_SIZE_FILE_NAME);
    }

    public static int parseFontSize(String content) {
        Pattern p = Pattern.compile(".*adjust:([\\d]+)%;.*");
        // Newlines are removed first because . does not match a line break by default, so the
        // three-line CSS could not match otherwise; null content throws NullPointerException here.
        Matcher m = p.matcher(content.replace("\n", ""));
        if (m.matches()) {
            try {
                // Only digits are captured, so a number too large for int is the one way this
                // parse fails.
                return Integer.parseInt(m.group(1));
            } catch (NumberFormatException e) {
                LogInstrumentation.e("FontSizeHandler", "Could not parse current font size from '" + content + "'");
                return 100;
            }
        } else {
            LogInstrumentation.e("FontSizeHandler", "Could not parse current font size from '" + content + "'");
            // No percentage found: returns 100, the same value the default file holds.
            return 100;
        }
    }
}
