/*
 * Defines an attribute key/value collection, plus static factories that build one from zero, one
 * or two pairs. A pair is kept only when its key is non-null, its key name is non-empty and its
 * value is non-null. Every rejected input ends up as the shared empty instance. Larger collections
 * come from builder().
 */
package unnamed;

import java.util.Map;
import java.util.function.BiConsumer;

public interface KeyValueSet {

    static KeyValueSet fromPair(AttributeKeys key0, Object value0, AttributeKeys key1, Object value1) {
        if (key0 != null && !key0.getKey().isEmpty() && value0 != null) {
            if (key1 != null && !key1.getKey().isEmpty() && value1 != null) {
                // When both pairs are usable and share a key name, only the second pair is kept.
                if (key0.getKey().equals(key1.getKey())) {
                    return fromSingle(key1, value1);
                } else {
                    // The two pairs are stored sorted by key name. For example, key0 "b" and key1
                    // "a" are stored as a, b.
                    return key0.getKey().compareTo(key1.getKey()) > 0 ? new SmallKeyValueSet(new Object[]{key1, value1, key0, value0}) : new SmallKeyValueSet(new Object[]{key0, value0, key1, value1});
                }
            } else {
                return fromSingle(key0, value0);
            }
        } else {
            // key0's pair is unusable here, so the result depends only on key1's pair, and it is
            // empty if that pair fails the same checks.
            return fromSingle(key1, value1);
        }
    }

    static AttributesBuilder builder() {
        return new KeyValueSetBuilder();
    }

    static KeyValueSet fromSingle(AttributeKeys key0, Object value0) {
        return key0 != null && !key0.getKey().isEmpty() && value0 != null ? new SmallKeyValueSet(new Object[]{key0, value0}) : empty();
    }

    static KeyValueSet empty() {
        return SmallKeyValueSet.EMPTY;
    }

    Map asMap();

    void forEach(BiConsumer consumer);

    boolean isEmpty();

    int size();

    AttributesBuilder toBuilder();
}
