package unnamed;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.core.util.Preconditions;

/**
 * Span base class whose size comes from a {@link GlyphRasterizer}.
 */
public abstract class RasterizedFontSpan extends ReplacementSpan {
  // Reused to read the font metrics of the paint.
  public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
  public final GlyphRasterizer rasterizer;
  /**
   * Stays -1 until getSize first runs; getWidth returns the raw value.
   */
  public short advanceWidth = -1;
  public short lineHeight = -1;
  public float scale = 1.0f;

  /**
   * Creates a new RasterizedFontSpan instance.
   *
   * @param rasterizer the rasterizer whose glyph size sets the span size.
   */
  public RasterizedFontSpan(GlyphRasterizer rasterizer) {
    Preconditions.checkNotNull(rasterizer, "rasterizer cannot be null");
    this.rasterizer = rasterizer;
  }

  /**
   * Gets the rasterizer of this span.
   *
   * @return the rasterizer of this span.
   */
  public final GlyphRasterizer getRasterizer() {
    return rasterizer;
  }

  public final int getWidth() {
    return advanceWidth;
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end,
                     Paint.FontMetricsInt outMetrics) {
    // Scales the rasterizer's glyph size to the font height of the paint.
    paint.getFontMetricsInt(fontMetrics);

    // Example: ascent -80, descent 20 and rasterizer height 50 give scale 2.0.
    scale =
        (1.0f * Math.abs(fontMetrics.descent - fontMetrics.ascent)) / rasterizer.getHeight();

    // The casts truncate to short, so values above 32767 wrap.
    lineHeight = (short) (rasterizer.getHeight() * scale);
    advanceWidth = (short) (rasterizer.getWidth() * scale);

    // Only ascent, descent, top and bottom are copied. Leading keeps the value passed in.
    if (outMetrics != null) {
      outMetrics.ascent = fontMetrics.ascent;
      outMetrics.descent = fontMetrics.descent;
      outMetrics.top = fontMetrics.top;
      outMetrics.bottom = fontMetrics.bottom;
    }

    return advanceWidth;
  }
}
