/*
 * Lets a wrapped sequence be iterated only once, even when several threads call iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements IterableSource {
    public final AtomicReference sourceRef;

    public OnceSequence(IterableSource sequence) {
        this.sourceRef = new AtomicReference<>(sequence);
    }

    @Override
    public Iterator iterator() {
        // getAndSet atomically hands the source to the first caller only. Every later call sees
        // null and goes to Errors.raise with the message.
        IterableSource source = (IterableSource) this.sourceRef.getAndSet(null);
        if (source != null) {
            return source.iterator();
        }
        Errors.raise("This sequence can be consumed only once.");
        return null;
    }
}
