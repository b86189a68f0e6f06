/*
 * Set base whose size() is final and always returns the subclass's count(), so subclasses supply
 * only count.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMutableSet;

import java.util.AbstractSet;
import java.util.Set;

public abstract class CountedSet<F> extends AbstractSet<F> implements Set<F>, KMutableSet {
    public abstract int count();

    public final int size() {
        return this.count();
    }
}
