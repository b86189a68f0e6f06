/*
 * Holds one cached composable lambda whose body draws nothing. When the composer asks it to run,
 * it only brackets its call with trace start and end events if tracing is on; otherwise it skips
 * to the end of its group.
 */
package unnamed;

public final class ExportJpgComposables {

    public static final ExportJpgComposables INSTANCE = new ExportJpgComposables();

    /**
     * The key 2115246564 reappears as the trace key in renderContent; the two should stay equal.
     */
    public static ComposableFunction exportJpgContent = ComposableLambdas.create(
            2115246564,
            false,
            (ComposableFunction) (composer, changed) -> renderContent((ComposerScope) composer, (Integer) changed));

    public static Unit renderContent(ComposerScope composer, int changed) {
        // The low two bits of changed decide whether skipping is allowed. For example, changed = 2
        // gives false, letting the composer skip, while 1 or 3 forces the body to run.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(2115246564, changed, -1, "com.example.platform.android.epaper.ui.share.ComposableSingletons$ExportJpgKt.lambda$2115246564.<anonymous> (ExportJpg.kt:15)");
            }
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            // Reached when the composer allows skipping; the body's group is passed over as a
            // whole.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final ComposableFunction getExportJpgContent() {
        return exportJpgContent;
    }
}
