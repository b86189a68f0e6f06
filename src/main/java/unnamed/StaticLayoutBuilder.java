/*
 * Builds Android StaticLayout objects by packing all arguments into StaticLayoutParams and handing
 * them to one shared DefaultTextLayoutBuilder, which also answers checkLayout. buildLayout$default
 * fills omitted arguments from its bit mask, so a caller can pass little more than text, paint and
 * width.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public final class StaticLayoutBuilder {
    public static final int $stable;
    public static final StaticLayoutBuilder INSTANCE = new StaticLayoutBuilder();
    public static final TextLayoutBuilder impl = new DefaultTextLayoutBuilder();

    public static StaticLayout buildLayout$default(StaticLayoutBuilder staticLayoutBuilder, CharSequence charSequence, TextPaint textPaint, int i, int i2, int i3, TextDirectionHeuristic textDirectionHeuristic, Layout.Alignment alignment, int i4, TextUtils.TruncateAt truncateAt, int i5, float f, float f2, int i6, boolean z, boolean z2, int i7, int i8, int i9, int i10, int[] iArr, int[] iArr2, int i11, Object obj) {
        // Defaults: bit 8 sets i2 to 0 and bit 16 sets i3 to the text length, covering the whole
        // text; bit 128 sets i4 to Integer.MAX_VALUE; bit 512 copies the width i into i5; f is 1.0
        // and f2 0.0; bit 16384 makes z2 true; other ints are 0, z false and the arrays null.
        return staticLayoutBuilder.buildLayout(charSequence, textPaint, i, (i11 & 8) != 0 ? 0 : i2, (i11 & 16) != 0 ? charSequence.length() : i3, (i11 & 32) != 0 ? LayoutDefaults.INSTANCE.textDirection() : textDirectionHeuristic, (i11 & 64) != 0 ? LayoutDefaults.INSTANCE.alignment() : alignment, (i11 & 128) != 0 ? Integer.MAX_VALUE : i4, (i11 & 256) != 0 ? null : truncateAt, (i11 & 512) != 0 ? i : i5, (i11 & 1024) != 0 ? 1.0f : f, (i11 & 2048) != 0 ? 0.0f : f2, (i11 & 4096) != 0 ? 0 : i6, (i11 & 8192) != 0 ? false : z, (i11 & 16384) != 0 ? true : z2, (32768 & i11) != 0 ? 0 : i7, (65536 & i11) != 0 ? 0 : i8, (131072 & i11) != 0 ? 0 : i9, (262144 & i11) != 0 ? 0 : i10, (524288 & i11) != 0 ? null : iArr, (i11 & 1048576) != 0 ? null : iArr2);
    }

    public final StaticLayout buildLayout(CharSequence text, TextPaint paint, int i, int i2, int i3, TextDirectionHeuristic textDir, Layout.Alignment alignment, int i4, TextUtils.TruncateAt truncateAt, int i5, float f, float f2, int i6, boolean z, boolean z2, int i7, int i8, int i9, int i10, int[] iArr, int[] iArr2) {
        // StaticLayoutParams takes text, i2, i3, then paint and i, an order unlike this method's
        // parameters, so any change here must follow the constructor's order.
        return impl.buildLayout(new StaticLayoutParams(text, i2, i3, paint, i, textDir, alignment, i4, truncateAt, i5, f, f2, i6, z, z2, i7, i8, i9, i10, iArr, iArr2));
    }

    public final boolean checkLayout(StaticLayout staticLayout, boolean z) {
        // Delegates to the shared builder, so the answer depends on impl's fitsWithin and not on
        // this class.
        return impl.fitsWithin(staticLayout, z);
    }

    static {
        $stable = 8;
    }
}
