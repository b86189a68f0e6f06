/*
 * Holds five prebuilt composable lambdas, each wrapping one static method that renders the top app
 * bar composable in a fixed preset state. The presets differ only in which TopAppBarUiState
 * boolean or which data object they pass. Each method runs its body only when the composer's
 * shouldExecute check passes and otherwise skips to the group end. While tracing is in progress,
 * each method brackets its body with trace start and end events.
 */
package unnamed;

public final class TopAppBarComposables {
    public static final TopAppBarComposables INSTANCE = new TopAppBarComposables();

    /**
     * The int key given to create is the same key the wrapped method passes to traceEventStart, so
     * the two must change together.
     */
    public static ComposableContent2 topAppBarBlank = ComposableLambdas.create(
            716084308, false, (ComposableContent2) (composer, changed) -> blankContent((UiComposer) composer, (Integer) changed));

    public static ComposableContent2 topAppBarDefault = ComposableLambdas.create(
            -582558681, false, (ComposableContent2) (composer, changed) -> defaultContent((UiComposer) composer, (Integer) changed));

    public static ComposableContent2 topAppBarWithActions = ComposableLambdas.create(
            -1402155343, false, (ComposableContent2) (composer, changed) -> withActionsContent((UiComposer) composer, (Integer) changed));

    public static ComposableContent2 topAppBarLeading = ComposableLambdas.create(
            1483876319, false, (ComposableContent2) (composer, changed) -> leadingContent((UiComposer) composer, (Integer) changed));

    public static ComposableContent2 topAppBarTrailing = ComposableLambdas.create(
            1667910132, false, (ComposableContent2) (composer, changed) -> trailingContent((UiComposer) composer, (Integer) changed));

    public static UnitResult blankContent(UiComposer $composer, int $changed) {
        // Whether the low two bits of $changed equal 2, together with bit value 1, decides through
        // shouldExecute whether the body runs; otherwise the composer skips to the end of this
        // group.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            // Blank preset: between trace start and trace end it emits nothing.
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(716084308, $changed, -1,
                        "sg.com.selsadex.platform.android.epaper.ui.component.ComposableSingletons$EPaperTopAppBarKt.lambda$716084308.<anonymous> (EPaperTopAppBar.kt:116)");
            }
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            // Reached when shouldExecute returns false, so no content or trace events are produced
            // for this call.
            $composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    public static UnitResult defaultContent(UiComposer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-582558681, $changed, -1,
                        "sg.com.selsadex.platform.android.epaper.ui.component.ComposableSingletons$EPaperTopAppBarKt.lambda$-582558681.<anonymous> (EPaperTopAppBar.kt:346)");
            }
            // Default preset: every boolean is false, and leadingContent and trailingContent
            // repeat these exact arguments except for one boolean each.
            EPaperTopAppBarKt.EPaperTopAppBar(new TopAppBarUiState(null, null, false, false, false, false, false, false, false, false, false, null, 4051, null),
                    null, null, null, null, null, null, null, null, null, null, $composer, TopAppBarUiState.STABILITY, 0, 2046);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    public static UnitResult withActionsContent(UiComposer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-1402155343, $changed, -1,
                        "sg.com.selsadex.platform.android.epaper.ui.component.ComposableSingletons$EPaperTopAppBarKt.lambda$-1402155343.<anonymous> (EPaperTopAppBar.kt:360)");
            }
            // Builds default data, then copies it with the eighth argument set to true; this copy
            // is passed as the third argument of EPaperTopAppBar.
            EPaperTopAppBarData data = EPaperTopAppBarData.copy$default(new EPaperTopAppBarData(null, null, null, false, false, false, null, false, null, 0.0f, 1023, null), null, null, null, false, false, false, null, true, null, 0.0f, 895, null);
            // Uses the same UI state as defaultContent, but supplies data and passes 2042 instead
            // of 2046 as the last int.
            EPaperTopAppBarKt.EPaperTopAppBar(new TopAppBarUiState(null, null, false, false, false, false, false, false, false, false, false, null, 4051, null),
                    null, data, null, null, null, null, null, null, null, null, $composer, TopAppBarUiState.STABILITY, 0, 2042);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    public static UnitResult leadingContent(UiComposer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(1483876319, $changed, -1,
                        "sg.com.selsadex.platform.android.epaper.ui.component.ComposableSingletons$EPaperTopAppBarKt.lambda$1483876319.<anonymous> (EPaperTopAppBar.kt:377)");
            }
            // Only the third boolean of TopAppBarUiState is true in this preset.
            EPaperTopAppBarKt.EPaperTopAppBar(new TopAppBarUiState(null, null, true, false, false, false, false, false, false, false, false, null, 4051, null),
                    null, null, null, null, null, null, null, null, null, null, $composer, TopAppBarUiState.STABILITY, 0, 2046);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    public static UnitResult trailingContent(UiComposer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(1667910132, $changed, -1,
                        "sg.com.selsadex.platform.android.epaper.ui.component.ComposableSingletons$EPaperTopAppBarKt.lambda$1667910132.<anonymous> (EPaperTopAppBar.kt:391)");
            }
            // Only the sixth boolean of TopAppBarUiState is true in this preset.
            EPaperTopAppBarKt.EPaperTopAppBar(new TopAppBarUiState(null, null, false, false, false, true, false, false, false, false, false, null, 4051, null),
                    null, null, null, null, null, null, null, null, null, null, $composer, TopAppBarUiState.STABILITY, 0, 2046);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Only the blank lambda has an accessor; the other four are reachable only through their
     * public static fields.
     */
    public final ComposableContent2 getTopAppBarBlank() {
        return topAppBarBlank;
    }
}
