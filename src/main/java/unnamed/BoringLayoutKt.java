/*
 * Thin static wrapper that forwards every argument unchanged to the BoringLayout constructor
 * taking a fallback line spacing flag, and returns the new layout.
 */
package unnamed;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class BoringLayoutKt {
    /**
     * Arguments go in the constructor's own parameter order, with no checks or defaults added.
     */
    public static BoringLayout createBoringLayout(CharSequence charSequence, TextPaint textPaint, int outerWidth, Layout.Alignment alignment, float spacingMultiplier, float spacingAddition, BoringLayout.Metrics metrics, boolean includePadding, TextUtils.TruncateAt truncateAt, int ellipsizedWidth, boolean fallbackLineSpacing) {
        return new BoringLayout(charSequence, textPaint, outerWidth, alignment, spacingMultiplier, spacingAddition, metrics, includePadding, truncateAt, ellipsizedWidth, fallbackLineSpacing);
    }
}
