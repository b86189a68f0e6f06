/*
 * Keeps a two-way, one-to-one link between Disposable2 and DisposableKey values in two
 * insertion-ordered maps, which every mutator updates together.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PairedMapRegistry {
    public final Map<Disposable2, DisposableKey> keysByDisposable = new LinkedHashMap<>();
    public final Map<DisposableKey, Disposable2> disposablesByKey = new LinkedHashMap<>();

    public final Disposable2 getDisposable(DisposableKey key) {
        return this.disposablesByKey.get(key);
    }

    public final DisposableKey getKey(Disposable2 disposable) {
        return this.keysByDisposable.get(disposable);
    }

    public final void remove(Disposable2 disposable) {
        // Looks up the key first so the reverse entry can be dropped. An unknown disposable leaves
        // both maps unchanged.
        DisposableKey key = this.keysByDisposable.get(disposable);
        if (key != null) {
            this.disposablesByKey.remove(key);
        }
        this.keysByDisposable.remove(disposable);
    }

    public final void put(Disposable2 disposable, DisposableKey key) {
        // Replacing either side drops the stale pairing. After put(A, k1), a call to put(B, k1)
        // removes A from keysByDisposable. A following put(B, k2) removes k1 from
        // disposablesByKey, leaving only B paired with k2.
        Disposable2 oldDisposable = this.disposablesByKey.put(key, disposable);
        if (oldDisposable != null && !oldDisposable.equals(disposable)) {
            this.keysByDisposable.remove(oldDisposable);
        }
        DisposableKey oldKey = this.keysByDisposable.put(disposable, key);
        if (oldKey != null && !oldKey.equals(key)) {
            this.disposablesByKey.remove(oldKey);
        }
    }
}
