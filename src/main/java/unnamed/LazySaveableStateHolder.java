/*
 * Wraps a saveable state registry and a state holder, and tracks which keys are provided. provide
 * registers a remembered effect that adds the key to both savedKeys and composedKeys. Disposing
 * that effect through StateProviderDisposable removes the key from savedKeys only. getSavedStates
 * first removes the held state of every key still in composedKeys but missing from savedKeys, then
 * returns the registry's saved states. Registry calls (registerProvider, canBeSaved,
 * consumeRestored) are forwarded to the registry, and removeState is forwarded to the state
 * holder.
 */
package unnamed;

import androidx.collection.ScatterSet;

import java.util.Map;

public final class LazySaveableStateHolder implements SaveableStateRegistry, SaveableStateHolder {
    public static final Companion Companion = new Companion();
    public final SaveableStateRegistry registry;
    /**
     * Keys whose provider is currently active. Entries are removed when their effect is disposed.
     */
    public final ValueList savedKeys;
    public final SaveableStateHolder stateHolder;
    /**
     * Keys that have ever been provided. Nothing in this class removes them, so a disposed key
     * stays here and is compared against savedKeys on each save.
     */
    private final ValueList composedKeys;

    public static final ValueList getSavedKeys(LazySaveableStateHolder holder) {
        return holder.savedKeys;
    }

    /**
     * Builds a fresh registry from the restored map. It defers canBeSaved to the parent registry
     * when one exists.
     */
    public LazySaveableStateHolder(SaveableStateRegistry registry, Map restored, SaveableStateHolder stateHolder) {
        // Without a parent registry every value counts as saveable.
        this(SaveableStateRegistries.create(restored, value -> registry != null ? registry.canBeSaved(value) : true), stateHolder);
    }

    public LazySaveableStateHolder(SaveableStateRegistry registry, SaveableStateHolder stateHolder) {
        this.registry = registry;
        this.stateHolder = stateHolder;
        this.savedKeys = SavedKeysFactory.create();
        this.composedKeys = SavedKeysFactory.create();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Saves the holder's states, turning an empty map into null so nothing is stored.
         * Restoring builds a new holder around the restored map with the same parent registry and
         * state holder.
         */
        public final ValueMapper saver(SaveableStateRegistry registry, SaveableStateHolder stateHolder) {
            return Savers.create((scope, holder) -> {
                Map savedStates = ((LazySaveableStateHolder) holder).getSavedStates();
                return savedStates.isEmpty() ? null : savedStates;
            }, restored -> new LazySaveableStateHolder(registry, (Map) restored, stateHolder));
        }
    }

    @Override
    public final Map getSavedStates() {
        ScatterSet scatterSet = this.composedKeys;
        // The scatter set keeps its elements in array b and its slot metadata in array a. Each
        // metadata long packs eight one-byte slot entries.
        Object[] elements = scatterSet.b;
        long[] metadata = scatterSet.a;
        int lastIndex = metadata.length - 2;
        // Every key that was provided but no longer is drops its held state before the registry saves.
        if (lastIndex >= 0) {
            int i = 0;
            while (true) {
                long slot = metadata[i];
                // Groups whose bytes include no occupied slot are skipped whole.
                if ((((~slot) << 7) & slot & (-9187201950435737472L)) != -9187201950435737472L) {
                    // Example: with lastIndex 3 and i 1, i - lastIndex is -2, ~(-2) is 1, and 1
                    // >>> 31 is 0, so count is 8. With i equal to lastIndex, ~0 is -1, and -1 >>>
                    // 31 is 1, so count is 7 and the scan stops after this group.
                    int count = 8 - ((~(i - lastIndex)) >>> 31);
                    for (int j = 0; j < count; j++) {
                        // A low byte below 128 marks an occupied slot, whose element sits at index
                        // i * 8 + j.
                        if ((slot & 255) < 128) {
                            Object key = elements[(i << 3) + j];
                            if (!this.savedKeys.contains(key)) {
                                this.stateHolder.removeState(key);
                            }
                        }
                        slot >>= 8;
                    }
                    if (count != 8) {
                        break;
                    }
                }
                if (i == lastIndex) {
                    break;
                }
                i++;
            }
        }
        return this.registry.getSavedStates();
    }

    @Override
    public final SaveableStateRegistry.Entry registerProvider(String key, Callback3 valueProvider) {
        return this.registry.registerProvider(key, valueProvider);
    }

    @Override
    public void removeState(Object key) {
        this.stateHolder.removeState(key);
    }

    @Override
    public final boolean canBeSaved(Object value) {
        return this.registry.canBeSaved(value);
    }

    @Override
    public void provide(Object key, ComposableContent2 content, Composer composer, int changed) {
        int dirty;
        Composer startRestartGroup = composer.startRestartGroup(-858296452);
        // Each parameter has its own changed bits: mask 6 for key, 48 for content and 384 for
        // this. When the caller did not supply them, they are set to the changed value (4, 32,
        // 256) or the unchanged value (2, 16, 128).
        if ((changed & 6) == 0) {
            dirty = changed | (startRestartGroup.changedInstance(key) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= startRestartGroup.changedInstance(content) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= startRestartGroup.changedInstance(this) ? 256 : 128;
        }
        // Work is skipped only when all three parameters report unchanged (2 | 16 | 128 = 146) and
        // bit 1 is clear. Any other combination executes.
        if (startRestartGroup.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-858296452, dirty, -1, "androidx.compose.foundation.lazy.layout.LazySaveableStateHolder.SaveableStateProvider (LazySaveableStateHolder.kt:74)");
            }
            this.stateHolder.provide(key, content, startRestartGroup, dirty & 126);
            // The effect is rebuilt when the holder or the key changes, so the disposable always
            // refers to the current pair.
            boolean changed2 = startRestartGroup.changedInstance(this) | startRestartGroup.changedInstance(key);
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (changed2 || rememberedValue == Composer.Companion.getEmpty()) {
                // On entering composition the key is recorded in both sets. The returned
                // disposable later removes it from savedKeys.
                rememberedValue = (Mapper) effectScope -> {
                    savedKeys.add(key);
                    composedKeys.add(key);
                    return new StateProviderDisposable(this, key);
                };
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            SaveableStateProviderKt.SaveableStateProvider(key, (Mapper) rememberedValue, startRestartGroup, dirty & 14);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        // The restart scope re-runs provide with bit 1 set in the changed flags, which forces
        // execution on recomposition.
        RecomposeScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((nestedComposer, ignored) -> {
                provide(key, content, (Composer) nestedComposer, ChangedFlags.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public final Object consumeRestored(String key) {
        return this.registry.consumeRestored(key);
    }
}
