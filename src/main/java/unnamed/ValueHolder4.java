/*
 * Abstract base that stores a ComposableContent2 delegate at construction and exposes it through
 * getDelegate. The ConstructorMarker constructor ignores its marker and forwards, and the
 * Companion holds no state.
 */
package unnamed;

public abstract class ValueHolder4 {
    public static final Companion Companion = new Companion(null);
    public final ComposableContent2 delegate;

    public ValueHolder4(ComposableContent2 composableContent2, ConstructorMarker constructorMarker) {
        this(composableContent2);
    }

    public ValueHolder4(ComposableContent2 composableContent2) {
        this.delegate = composableContent2;
    }

    public final ComposableContent2 getDelegate() {
        return this.delegate;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
