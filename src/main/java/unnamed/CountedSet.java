package unnamed;

import java.util.AbstractSet;
import java.util.Set;

/**
 * Subclasses supply count(); size() is final and always returns it.
 */
public abstract class CountedSet<F> extends AbstractSet<F> implements Set<F>, MutableSetMarker {
    public abstract int count();

    public final int size() {
        return this.count();
    }
}
