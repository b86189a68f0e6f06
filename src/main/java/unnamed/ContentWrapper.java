/*
 * Captures the arguments of one ContentComposable call so Compose can run it again later. The
 * constructor stores the values, and invoke replays them with whatever composer and changed value
 * the runtime passes in.
 */
package unnamed;

public final class ContentWrapper implements ComposableContent2 {
    public final String label;
    public final androidx.compose.ui.b modifier;
    public final TextStyle2 state;
    public final Mapper onClick;
    public final int padding;
    public final boolean enabled;
    public final int maxLines;
    public final int minLines;
    public final TimeSource colors;
    /**
     * Compose changed-flag bitmask from the original call, forwarded unchanged on each replay.
     */
    public final int changedFlags;
    /**
     * Compose default-argument bitmask, also forwarded unchanged so omitted parameters keep their
     * defaults on replay.
     */
    public final int defaultFlags;

    public ContentWrapper(String label, androidx.compose.ui.b modifier, TextStyle2 state,
                   Mapper onClick, int padding, boolean enabled,
                   int maxLines, int minLines, TimeSource colors,
                   ContentOptions contentOptions, int changedFlags, int defaultFlags) {
        this.label = label;
        this.modifier = modifier;
        this.state = state;
        this.onClick = onClick;
        this.padding = padding;
        this.enabled = enabled;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.colors = colors;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The runtime's arguments are cast to Composer and Integer. Any other type throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return ContentComposableKt.ContentComposable(this.label, this.modifier, this.state,
                this.onClick, this.padding,
                this.enabled, this.maxLines,
                this.minLines, this.colors,
                null,
                this.changedFlags,
                this.defaultFlags,
                (Composer) composer,
                (Integer) changed);
    }
}
