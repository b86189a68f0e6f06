/*
 * Serializes java.io.Serializable values only through JsonEncoder and JsonDecoder, delegating to
 * CharSequenceEncoder and CharSequenceCodec with the encoder's target or the decoder's source and
 * key. Any other encoder or decoder type ends in throwIllegal with a message naming the
 * descriptor's serial name.
 */
package unnamed;

import java.io.Serializable;

public abstract class SerializableSerializer implements KSerializer {
    /**
     * Built once per instance with serial name java.io.Serializable and no element descriptors.
     */
    public final SerialDescriptor descriptor = SerialDescriptors.build("java.io.Serializable", new SerialDescriptor[0], null, 4, null);

    public final void encode(Encoder encoder, Serializable value) {
        if (encoder instanceof JsonEncoder) {
            JsonEncoder jsonEncoder = (JsonEncoder) encoder;
            CharSequenceEncoder.writeSerializable(CharSequenceEncoder.from(jsonEncoder.getTarget()), jsonEncoder.getKey(), value);
            return;
        }
        ThrowUtils2.throwIllegal(ErrorMessages.unsupportedEncoder(this.descriptor.getSerialName(), encoder));
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final Serializable deserialize(Decoder decoder) {
        if (decoder instanceof JsonDecoder) {
            JsonDecoder jsonDecoder = (JsonDecoder) decoder;
            Serializable value = CharSequenceCodec.readSerializable(CharSequenceCodec.from(jsonDecoder.getSource()), jsonDecoder.getKey(), Reflection.getKClass(Serializable.class));

            return value;
        }
        ThrowUtils2.throwIllegal(ErrorMessages.unsupportedDecoder(this.descriptor.getSerialName(), decoder));
        return null;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // Casting first means a non-Serializable value fails with ClassCastException before any
        // encoder check.
        encode(encoder, (Serializable) value);
    }
}
