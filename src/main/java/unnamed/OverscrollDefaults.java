/*
 * Supplies the overscroll effect for the current composition. A composition local holds the
 * factory, created by default from the scope through OverscrollEffects. rememberOverscrollEffect
 * reads that local and remembers the effect the factory creates. It keeps the same effect across
 * recompositions until the factory instance changes.
 */
package unnamed;

public abstract class OverscrollDefaults {
    /**
     * The default value is computed from the scope lazily, when no provider has set the local.
     */
    public static final ProvidableCompositionLocal LocalOverscrollFactory = CompositionLocalKt.compositionLocalOf(scope -> createOverscrollEffect((OverscrollScope) scope));

    public static OverscrollFactory createOverscrollEffect(OverscrollScope scope) {
        return OverscrollEffects.create(scope);
    }

    public static final ProvidableCompositionLocal getLocalOverscrollFactory() {
        return LocalOverscrollFactory;
    }

    public static final OverscrollEffect rememberOverscrollEffect(Composer composer, int changed) {
        composer.startReplaceableGroup(282942128);
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(282942128, changed, -1, "androidx.compose.foundation.rememberOverscrollEffect (Overscroll.kt:343)");
        }
        OverscrollFactory overscrollFactory = (OverscrollFactory) composer.consume(LocalOverscrollFactory);
        // When the local holds null, the trace and the replaceable group are still closed before
        // returning null. This keeps the composer's group start and end calls balanced.
        if (overscrollFactory == null) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
            composer.endReplaceableGroup();
            return null;
        }
        boolean factoryChanged = composer.changed(overscrollFactory);
        Object rememberedValue = composer.rememberedValue();
        // A new effect is created only when the factory changed since the last composition or
        // nothing has been remembered yet.
        if (factoryChanged || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = overscrollFactory.createEffect();
            composer.updateRememberedValue(rememberedValue);
        }
        OverscrollEffect overscrollEffect = (OverscrollEffect) rememberedValue;
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return overscrollEffect;
    }
}
