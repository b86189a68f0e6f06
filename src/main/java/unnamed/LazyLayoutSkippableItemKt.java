/*
 * Compose-compiled composable that renders one lazy-layout item through a wrapper. skippableItem
 * works out which of its four arguments changed and, unless all are unchanged, wraps
 * provider.renderItem in a remembered composable lambda and passes it with the key to itemContent.
 * The inner lambda, lambda$0, can also skip on its own flags. After the group ends, lambda$1 is
 * registered so the runtime can rerun the item with the same arguments.
 */
package unnamed;

public abstract class LazyLayoutSkippableItemKt {
    public static Unit skippableItem$lambda$1(LazyItemProvider provider, Object itemContent, int index, Object key, int $changed, Composer $composer_0, int $force) {
        // Restart path: OR-ing 1 sets the force bit, so the rerun body executes even if every
        // argument compares as the same.
        skippableItem(provider, itemContent, index, key, $composer_0, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    public static Unit skippableItem$lambda$0(LazyItemProvider provider, int index, Object key, Composer $composer_0, int $changed_0) {
        // Runs unless the low two bits equal 2, which means unchanged and not forced.
        if ($composer_0.shouldExecute(($changed_0 & 3) != 2, $changed_0 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(980966366, $changed_0, -1, "androidx.compose.foundation.lazy.layout.SkippableItem.<anonymous> (LazyLayoutItemContentFactory.kt:126)");
            }
            provider.renderItem(index, key, $composer_0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer_0.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final void skippableItem(final LazyItemProvider provider, final Object itemContent, final int index, final Object key, Composer $composer, final int $changed) {
        $composer = $composer.startRestartGroup(1439843069);
        int $dirty = $changed;
        // Each argument owns a bit pair: 6 for provider, 48 for itemContent, 384 for index and
        // 3072 for key. If the caller left a pair at 0, composer.changed decides, setting the high
        // bit on a change and the low bit otherwise. For example, an unchanged provider adds 2.
        if (($changed & 6) == 0) {
            $dirty |= ((($composer.changed(provider)) ? 4 : 2)) | $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= ((($composer.changed(itemContent)) ? 32 : 16)) | $changed;
        }
        if (($changed & 384) == 0) {
            $dirty |= ((($composer.changed(index)) ? 256 : 128)) | $changed;
        }
        if (($changed & 3072) == 0) {
            $dirty |= ((($composer.changed(key)) ? 2048 : 1024)) | $changed;
        }
        // 1171 is the force bit plus the four pairs' low bits, and 1170 is those low bits alone.
        // The body is skipped only when all four arguments are marked the same and nothing is
        // forced.
        if ($composer.shouldExecute(($dirty & 1171) != 1170, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1439843069, $dirty, -1, "androidx.compose.foundation.lazy.layout.SkippableItem (LazyLayoutItemContentFactory.kt:124)");
            }
            Object content = ComposableLambdas.rememberComposableLambda(980966366, true,
                    (ComposableContent2) ($composer_0, $changed_0) -> skippableItem$lambda$0(provider, index, key, (Composer) $composer_0, (Integer) $changed_0),
                    $composer, 54);
            ((ItemContent) itemContent).invoke(key, content, $composer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        // A null scope means the runtime kept no restart point, so no rerun lambda is registered.
        ScopeUpdateScope scopeUpdateScope = $composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateScope(($composer_0, $force) -> skippableItem$lambda$1(provider, itemContent, index, key, $changed, (Composer) $composer_0, (Integer) $force));
        }
    }

    /**
     * Bridge that forwards every argument unchanged.
     */
    public static final void access$skippableItem(LazyItemProvider provider, Object itemContent, int index, Object key, Composer $composer, int $changed) {
        skippableItem(provider, itemContent, index, key, $composer, $changed);
    }
}
