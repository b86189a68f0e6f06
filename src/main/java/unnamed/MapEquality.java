/*
 * Compares two maps entry by entry and hashes a map through its entry set. The per-entry check
 * goes through the shared INSTANCE.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Map;

public final class MapEquality {

    public static final MapEquality INSTANCE = new MapEquality();

    public final <K, V> boolean mapsEqual(Map<K, V> map, Map<K, V> other) {
        // A size mismatch calls Require.fail with a failed-requirement message. false is returned
        // only if that call comes back.
        if (map.size() != other.size()) {
            Require.fail("Failed requirement.");
            return false;
        }
        if (other.isEmpty()) {
            return true;
        }
        Iterator<Map.Entry<K, V>> it = other.entrySet().iterator();
        while (it.hasNext()) {
            if (!INSTANCE.entryMatches(map, it.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A non-null stored value must equal the entry's value. A null lookup matches only when the
     * entry's value is null and the key is actually present, so an absent key never matches a null
     * value.
     */
    public final <K, V> boolean entryMatches(Map<K, V> map, Map.Entry<? extends K, ? extends V> key) {
        V v = map.get(key.getKey());
        if (v != null) {
            return Intrinsics.areEqual(v, key.getValue());
        }
        return (key.getValue() == null) && map.containsKey(key.getKey());
    }

    public final <K, V> int entriesHash(Map<K, V> map) {
        return map.entrySet().hashCode();
    }
}
