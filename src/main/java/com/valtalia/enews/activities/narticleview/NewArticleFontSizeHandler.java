package com.valtalia.enews.activities.narticleview;

import com.valtalia.enews.settings.CCISettingsManager;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.FileReadUtils;
import unnamed.FileStore;
import unnamed.FileWriteUtils;

/**
 * Single holder of the current reader font size, stored as a percentage in a small css file.
 * Writes are synchronized on the enum instance.
 */
@Instrumented
public enum NewArticleFontSizeHandler {
  INSTANCE;

  public static final String TAG = NewArticleFontSizeHandler.class.getName();
  private int currentFontSize;
  private String mIssueId;

  /**
   * Extract font size from css content with format:
   * html {
   *  -webkit-text-size-adjust:100%;
   * }
   *
   * @param css content from css file
   * @return Parsed font size as int. 100 (default) if parsing fails.
   */
  public static int parseFontSize(String css) {
    // Newlines are stripped first because '.' does not match line breaks. Example: "html {\n
    // -webkit-text-size-adjust:115%;\n}" gives 115. css must not be null.
    Pattern pattern = Pattern.compile(".*adjust:([\\d]+)%;.*");
    Matcher matcher = pattern.matcher(css.replace("\n", ""));

    String fontSizeString;


    if (!matcher.matches()) {
      LogInstrumentation.e(TAG, "Could not parse current font size from '" + css + "'");
      return 100;
    }

    // The whole match
    // group 0: 'adjust:xx%;'

    // The inner part (our font size)
    // group 1: 'xx'
    fontSizeString = matcher.group(1);


    int fontSize;
    try {
      // Digits that overflow an int, such as 99999999999, land here and fall back to 100.
      fontSize = Integer.parseInt(fontSizeString);
    } catch (NumberFormatException e) {
      LogInstrumentation.e(TAG, "Could not parse current font size from '" + css + "'");
      return 100;
    }
    return fontSize;
  }


  /**
   * Set font size by a font size index. Will be mapped to an appropriate css size.
   *
   * @param currentFontSizeIdx new font size index
   * @see #applyFontSize(int) to set font size as css value
   */
  public synchronized void setFontSizeIndex(int currentFontSizeIdx) {
    LogInstrumentation.i(TAG, "changing font size to font index:" + currentFontSizeIdx);
    int fontSize;
    switch (currentFontSizeIdx) {
      case 0:
        fontSize = 70;
        break;
      case 1:
        fontSize = 85;
        break;
      case 2:
        fontSize = 100;
        break;
      case 3:
        fontSize = 115;
        break;
      case 4:
        fontSize = 130;
        break;
      default:
        fontSize = 100;
    }

    applyFontSize(fontSize);

    currentFontSize = fontSize;
  }

  public int getCurrentFontSize() {
    return currentFontSize;
  }

  /**
   * Inverse of the setFontSizeIndex table. A stored size outside the table, for example a clamped
   * 30 or 200, maps to index 2.
   */
  public int readFontSizeIndex() {
    currentFontSize = readCurrentFontSize();

    switch (currentFontSize) {
      case 70:
        return 0;
      case 85:
        return 1;
      case 100:
        return 2;
      case 115:
        return 3;
      case 130:
        return 4;
      default:
        return 2;
    }
  }

  /**
   * When the css is per issue, initForIssue must have set mIssueId before this path is used.
   */
  public final String getFontSizeCssPath() {
    if (CCISettingsManager.INSTANCE.getSettings().isFontSizeCssInRoot()) {
      return "fontsizes.css";
    } else {
      return mIssueId + "/OPS/fontsizes.css";
    }
  }

  public synchronized void initForIssue(String issueId) {
    this.mIssueId = issueId;
    File fontCss = FileStore.getInstance().getFile(getFontSizeCssPath());
    // Only writes the 100% default when the file is missing, so a size already chosen for this
    // issue is kept.
    if (!fontCss.exists()) {
      writeCss("html {\n" + "    -webkit-text-size-adjust:100%;\n" + "}");
    }
  }

  public int readCurrentFontSize() {
    String cssText = FileReadUtils.readText(FileStore.getInstance().getFile(getFontSizeCssPath()));
    return parseFontSize(cssText);
  }


  public final synchronized void applyFontSize(int fontSize) {
    // Safeguard to ensure font size never gets too small or too big
    int minFontSize = 30;
    int maxFontSize = 200;
    fontSize = Math.max(minFontSize, fontSize);
    fontSize = Math.min(maxFontSize, fontSize);


    LogInstrumentation.i(TAG, "Updating font size: '" + fontSize + "'");
    writeCss("html {\n" + "    -webkit-text-size-adjust:" + fontSize + "%;\n" + "}");
  }

  public final synchronized void writeCss(String css) {
    File fontsizeCSS = FileStore.getInstance().getFile(getFontSizeCssPath());
    FileWriteUtils.writeText(fontsizeCSS, css, null, 0, null);
  }
}
