/*
 * Serializes android.util.Size, but only through JSON encoders and decoders. Decoding reads the
 * current element as a JSON object and hands it to SizeReader, and encoding writes through
 * SizeWriter to the encoder's output. Any other encoder or decoder leads to an error raised with
 * the descriptor's serial name.
 */
package unnamed;

import android.util.Size;

public final class SizeSerializer implements KSerializer {
    public static final SizeSerializer INSTANCE = new SizeSerializer();
    /**
     * The descriptor has the serial name android.util.Size and declares no element descriptors.
     */
    public static final SerialDescriptor descriptor = Descriptors.buildDescriptor("android.util.Size", new SerialDescriptor[0], null, 4, null);

    @Override
    public Size deserialize(Decoder decoder) {
        // Only a JSON decoder exposes the raw element and Json configuration that SizeReader
        // needs.
        if (decoder instanceof JsonDecoder) {
            JsonDecoder jsonDecoder = (JsonDecoder) decoder;
            return SizeReader.read(SizeReader.asJsonObject(jsonDecoder.decodeElement()), jsonDecoder.getJson());
        }
        Errors.raise(SerializationErrors.unexpectedDecoder(INSTANCE.getDescriptor().getSerialName(), decoder));
        return null;
    }

    public void serializeSize(Encoder encoder, Size size) {
        if (encoder instanceof JsonEncoder) {
            JsonEncoder jsonEncoder = (JsonEncoder) encoder;
            SizeWriter.write(SizeWriter.asOutput(jsonEncoder.getOutput()), jsonEncoder.getJson(), size);
            return;
        }
        Errors.raise(SerializationErrors.unexpectedEncoder(INSTANCE.getDescriptor().getSerialName(), encoder));
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * The generic entry point casts the value to Size before writing it.
     */
    @Override
    public void serialize(Encoder encoder, Object value) {
        serializeSize(encoder, (Size) value);
    }
}
