package unnamed;

import android.text.Spanned;

public abstract class SpannedExtensionsKt {
    public static final boolean hasSpans(Spanned spanned, Class cls) {
        // nextSpanTransition returns the limit when no span of cls begins or ends before it.
        // Starting at -1 lets a span beginning at offset 0 count.
        return spanned.nextSpanTransition(-1, spanned.length(), cls) != spanned.length();
    }

    public static final boolean hasSpansInRange(Spanned spanned, Class cls, int i, int i2) {
        // Starting at i - 1 lets a span beginning exactly at i count. An empty range (i == i2) can
        // still report a span that begins at i.
        return spanned.nextSpanTransition(i - 1, i2, cls) != i2;
    }
}
