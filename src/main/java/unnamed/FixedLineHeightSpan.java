/*
 * Forces each line to a fixed height, the configured value rounded up. Descent is scaled by the
 * ratio of the target height to the current font height, and ascent takes whatever is left. For
 * example, lineHeight 20.3 gives 21; with a current height of 14 and a descent of 4, the scale is
 * 1.5, descent becomes 6 and ascent becomes -15.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FixedLineHeightSpan implements LineHeightSpan {
   public final float lineHeight;

   @Override
   public void chooseHeight(CharSequence text, int start, int end, int spanStartv, int v, Paint.FontMetricsInt fm) {
      int currentLineHeight = FontMetricsUtils.getFontHeight(fm);
      // A non-positive current height leaves the metrics untouched and also avoids dividing by
      // zero below.
      if (currentLineHeight <= 0) {
         return;
      }

      int desiredLineHeight = (int) (float) Math.ceil(this.lineHeight);
      float scale = desiredLineHeight * 1.0F / currentLineHeight;
      fm.descent = (int) Math.ceil((double) fm.descent * scale);
      fm.ascent = fm.descent - desiredLineHeight;
   }

   public FixedLineHeightSpan(float lineHeight) {
      this.lineHeight = lineHeight;
   }
}
