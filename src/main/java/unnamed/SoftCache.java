package unnamed;

import kotlin.jvm.functions.Function0;

import java.lang.ref.SoftReference;

/**
 * Holds a lazily created value behind a soft reference, creating it again once it has been cleared.
 */
public final class SoftCache {
    public volatile SoftReference cache = new SoftReference(null);

    /**
     * synchronized so concurrent callers never both run the initializer. A null result is not
     * kept, so the initializer runs again next call.
     */
    public final synchronized Object getOrCreate(Function0 initializer) {
        // Read once into a local so the value cannot be cleared between the check and the return.
        Object value = cache.get();
        if (value != null) {
            return value;
        } else {
            Object created = initializer.invoke();
            this.cache = new SoftReference(created);
            return created;
        }
    }

}
