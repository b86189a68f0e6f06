/*
 * Serializes AttributeMap values as JSON objects by reusing the built-in map serializer with
 * string keys and JsonElement values, after passing the encoder or decoder to a JsonCodecs check.
 * Its descriptor copies that map descriptor's shape but reports the JsonObject serial name. Each
 * serialize or deserialize call builds a fresh map serializer.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class JsonObjectSerializer implements KSerializer {

    public static final JsonObjectSerializer INSTANCE = new JsonObjectSerializer();

    public static final SerialDescriptor descriptor = JsonObjectDescriptor.INSTANCE;

    /**
     * Every property comes from the map descriptor except getSerialName, so format code sees a
     * map's kind and elements under the JsonObject name.
     */
    public static final class JsonObjectDescriptor implements SerialDescriptor {
        public static final JsonObjectDescriptor INSTANCE = new JsonObjectDescriptor();

        public static final String serialName = "kotlinx.serialization.json.JsonObject";

        /**
         * Built once with the descriptor instance, unlike the serializer methods, which create new
         * map serializers per call.
         */
        public final SerialDescriptor delegate = BuiltinSerializers.mapSerializer(BuiltinSerializers.stringSerializer(StringCompanion.INSTANCE), JsonElementSerializer.INSTANCE).getDescriptor();

        @Override
        public List getAnnotations() {
            return this.delegate.getAnnotations();
        }

        @Override
        public SerialDescriptor getElementDescriptor(int i) {
            return this.delegate.getElementDescriptor(i);
        }

        @Override
        public int getElementsCount() {
            return this.delegate.getElementsCount();
        }

        @Override
        public List getElementAnnotations(int i) {
            return this.delegate.getElementAnnotations(i);
        }

        @Override
        public SerialKind getKind() {
            return this.delegate.getKind();
        }

        @Override
        public String getSerialName() {
            return serialName;
        }

        @Override
        public boolean isInline() {
            return this.delegate.isInline();
        }

        @Override
        public boolean isNullable() {
            return this.delegate.isNullable();
        }

        @Override
        public String getElementName(int i) {
            return this.delegate.getElementName(i);
        }

        @Override
        public int getElementIndex(String name) {
            return this.delegate.getElementIndex(name);
        }

        @Override
        public boolean isElementOptional(int i) {
            return this.delegate.isElementOptional(i);
        }
    }

    @Override
    public AttributeMap deserialize(Decoder decoder) {
        JsonCodecs.checkDecoder(decoder);
        // Example: input {"a":1} decodes to a map from "a" to the JsonElement for 1, and that map
        // is then wrapped in a new AttributeMap.
        return new AttributeMap((Map) BuiltinSerializers.mapSerializer(BuiltinSerializers.stringSerializer(StringCompanion.INSTANCE), JsonElementSerializer.INSTANCE).deserialize(decoder));
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public void writeJson(Encoder encoder, AttributeMap value) {
        JsonCodecs.checkEncoder(encoder);
        BuiltinSerializers.mapSerializer(BuiltinSerializers.stringSerializer(StringCompanion.INSTANCE), JsonElementSerializer.INSTANCE).serialize(encoder, value);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // The value is cast to AttributeMap, so any other type fails here with a
        // ClassCastException.
        writeJson(encoder, (AttributeMap) value);
    }
}
