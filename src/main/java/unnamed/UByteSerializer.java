/*
 * kotlinx.serialization serializer for UByte, described as an inline kotlin.UByte over the Byte
 * serializer. The boxed deserialize and serialize unwrap or wrap the value and delegate to
 * deserializeUByte and serializeUByte, which work through the shared descriptor.
 */
package unnamed;

public final class UByteSerializer implements KSerializer {
    public static final UByteSerializer INSTANCE = new UByteSerializer();

    public static final SerialDescriptor descriptor = InlineClassDescriptors.create("kotlin.UByte", BuiltinSerializers.serializer(ByteCompanion.INSTANCE));

    public byte deserializeUByte(Decoder decoder) {
        decoder.getClass();
        return UByte.b(decoder.g(getDescriptor()).G());
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public void serializeUByte(Encoder encoder, byte value) {
        encoder.getClass();
        encoder.t(getDescriptor()).g(value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return UByte.a(deserializeUByte(decoder));
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        serializeUByte(encoder, ((UByte) obj).h());
    }
}
