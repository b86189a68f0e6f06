/*
 * Gives the theme color to callers that expect a two-argument composable. invoke casts the flags
 * from Number, resolveTitleColor reads AppTheme's color inside its own replace group, and the long
 * is boxed through ColorValue.toColor.
 */
package unnamed;

public final class TitleColorProvider implements ComposableContent2 {
    public static final TitleColorProvider INSTANCE = new TitleColorProvider();

    public final long resolveTitleColor(Composer composer, int flags) {
        // startReplaceGroup and endReplaceGroup must stay paired around the theme read, or the
        // composer's group structure is left unbalanced.
        composer.startReplaceGroup(-872956918);
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(-872956918, flags, -1, "sg.com.selsadex.platform.android.iaplinker.ui.screen.ComposableSingletons$LinkPromptScreenContentKt.lambda$2045771128.<anonymous>.<anonymous> (LinkPromptScreenContent.kt:456)");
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
        return ColorValue.toColor(this.resolveTitleColor((Composer)composer, ((Number)flags).intValue()));
    }
}
