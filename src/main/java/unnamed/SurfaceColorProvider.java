/*
 * Supplies the theme color as a composable function of composer and flags. invoke unboxes the
 * flags, resolveSurfaceColor reads AppTheme's color inside a replace group, and ColorValue.toColor
 * wraps the long so it fits the Object return of the two-argument interface.
 */
package unnamed;

public final class SurfaceColorProvider implements ComposableContent2 {
    public static final SurfaceColorProvider INSTANCE = new SurfaceColorProvider();

    public final long resolveSurfaceColor(Composer composer, int flags) {
        // The replace group opened here must be closed before returning, so endReplaceGroup stays
        // after the theme read.
        composer.startReplaceGroup(1271141392);
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(1271141392, flags, -1, "sg.com.selsadex.platform.android.iaplinker.ui.screen.ComposableSingletons$LinkPromptScreenContentKt.lambda$1076261474.<anonymous>.<anonymous> (LinkPromptScreenContent.kt:389)");
        }
        long color = AppTheme.Companion.current(composer, AppTheme.LOCAL).getColor();
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return ColorValue.toColor(this.resolveSurfaceColor((Composer)composer, ((Number)flags).intValue()));
    }
}
