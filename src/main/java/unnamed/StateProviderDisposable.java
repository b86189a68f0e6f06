package unnamed;

/**
 * Undoes the registration made when a provider entered composition.
 */
public final class StateProviderDisposable implements DisposableEffectResult {
    public final LazySaveableStateHolder holder;
    public final Object key;

    public StateProviderDisposable(LazySaveableStateHolder holder, Object key) {
        this.holder = holder;
        this.key = key;
    }

    @Override
    public void dispose() {
        // After removal, getSavedStates clears this key's state, since the key was composed before.
        LazySaveableStateHolder.getSavedKeys(this.holder).remove(this.key);
    }
}
