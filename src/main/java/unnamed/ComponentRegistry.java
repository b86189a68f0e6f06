/*
 * Collects named serialized values in insertion order and wraps them in an AttributeMap on
 * request.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ComponentRegistry {
    public final Map components = new LinkedHashMap();

    public final AttributeMap toSnapshot() {
        return new AttributeMap(this.components);
    }

    public final SerializedValue register(String str, SerializedValue serializedValue) {
        str.getClass();
        serializedValue.getClass();
        // Returns the value previously stored under the name, or null; a duplicate name replaces
        // the old value but keeps its first position in the order.
        return (SerializedValue) this.components.put(str, serializedValue);
    }
}
