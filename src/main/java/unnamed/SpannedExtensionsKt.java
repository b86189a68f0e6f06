package unnamed;

import android.text.Spanned;

public abstract class SpannedExtensionsKt {
    public static final boolean hasSpans(Spanned spanned, Class cls) {
        // nextSpanTransition returns the limit when no span of cls begins or ends before it.
        // Starting at -1 lets a span beginning at offset 0 count.
        return spanned.nextSpanTransition(-1, spanned.length(), cls) != spanned.length();
    }

    public static final boolean hasSpansInRange(Spanned spanned, Class cls, int start, int end) {
        // Starting at start - 1 lets a span beginning exactly at start count. An empty range (start == end) can
        // still report a span that begins at start.
        return spanned.nextSpanTransition(start - 1, end, cls) != end;
    }
}
