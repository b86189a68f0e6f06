/*
 * Computes text height from Android font metrics as descent minus ascent; ascent is negative above
 * the baseline.
 */
package unnamed;

import android.graphics.Paint;

public abstract class FontMetricsUtils {

    public static final int getFontHeight(Paint.FontMetricsInt fontMetricsInt) {
        return fontMetricsInt.descent - fontMetricsInt.ascent;
    }
}
