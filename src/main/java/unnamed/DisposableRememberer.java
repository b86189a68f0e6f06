/*
 * Ties a disposable effect to remember callbacks. onRemembered builds the effect from the factory
 * with the current scope, and onForgotten disposes it and clears the field.
 */
package unnamed;

public final class DisposableRememberer implements RememberCallbacks {
    public final Mapper factory;
    public DisposableEffectResult disposable;

    public DisposableRememberer(Mapper objectFactory) {
        this.factory = objectFactory;
    }

    @Override
    public void onRemembered() {
        this.disposable = (DisposableEffectResult) this.factory.invoke(RememberScopeProvider.getScope());
    }

    @Override
    public void onForgotten() {
        DisposableEffectResult disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
        // Cleared so that a second onForgotten without a new remember disposes nothing twice.
        this.disposable = null;
    }

    @Override
    public void onAbandoned() {
    }
}
