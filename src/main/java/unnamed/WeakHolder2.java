/*
 * Holds a value through a weak reference, so get returns null once the value has been collected or
 * clear has been called.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakHolder2 {

    public final WeakReference ref;

    public WeakHolder2(Object value) {
        ref = new WeakReference<>(value);
    }

    public final void clear() {
        ref.clear();
    }

    public final Object get() {
        return ref.get();
    }
}
