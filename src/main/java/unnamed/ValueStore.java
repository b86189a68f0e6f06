/*
 * Encodes a structure into a map of named values kept in insertion order and exposes that map as a
 * single element. Null elements are dropped unless the feature flag is enabled.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class ValueStore extends TreeEncoderBase {
    public final Map values;

    public ValueStore(Json2 json, Mapper mapper) {
        super(json, mapper, null);
        json.getClass();
        mapper.getClass();
        this.values = new LinkedHashMap<>();
    }

    @Override
    public void encodeNullableElement(SerialDescriptor descriptor, int index, SerializationStrategy92 serializer, Object value) {
        descriptor.getClass();
        serializer.getClass();
        // With the flag off, a null value is skipped completely, so its key never appears in the
        // map.
        if (value == null && !FeatureFlags.isEnabled()) {
            return;
        }
        super.encodeNullableElement(descriptor, index, serializer, value);
    }

    @Override
    public SerializedValue getCurrentElement() {
        return new AttributeMap(values);
    }

    @Override
    public void putElement(String key, SerializedValue value) {
        key.getClass();
        value.getClass();
        // A repeated key replaces the earlier value but keeps its original position in the
        // LinkedHashMap.
        values.put(key, value);
    }

    public final Map getValues() {
        return values;
    }
}
