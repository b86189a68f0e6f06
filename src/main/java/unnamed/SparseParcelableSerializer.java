/*
 * Serializer for a SparseArray of Parcelable values that works only with JSON tree encoders and
 * decoders. The actual reading and writing is handed to the codec helpers. Any other encoder or
 * decoder is reported through ThrowUtils2, with a message naming the descriptor's type name and
 * the offending object.
 */
package unnamed;

import android.os.Parcelable;
import android.util.SparseArray;

public final class SparseParcelableSerializer implements ValueSerializer {

    public static final SparseParcelableSerializer INSTANCE = new SparseParcelableSerializer();
    public static final TypeDescriptor descriptor = TypeDescriptors.createDescriptor(
            "android.util.SparseArray<android.os.Parcelable>",
            new TypeDescriptor[0],
            null,
            4,
            null
    );

    @Override
    public SparseArray deserialize(ValueDecoder decoder) {
        decoder.getClass();

        // The decoder's codec is wrapped, and the current JSON element is read with Parcelable as
        // the element class.
        if (decoder instanceof JsonTreeDecoder jsonDecoder) {
            SparseArray sparse = CharSequenceCodec.readSparseArray(
                    CharSequenceCodec.wrap(jsonDecoder.getCodec()),
                    jsonDecoder.getCurrentElement(),
                    ClassReferences.of(Parcelable.class)
            );

            return sparse;
        }

        ThrowUtils2.throwIllegal(ErrorMessages.unsupportedDecoder(INSTANCE.getDescriptor().getTypeName(), decoder));
        return null;
    }

    public void encode(ValueEncoder encoder, SparseArray sparse) {
        encoder.getClass();
        sparse.getClass();

        // Writes through the encoder's own writer, so output goes into the JSON tree being built
        // by that encoder.
        if (encoder instanceof JsonTreeEncoder jsonEncoder) {
            CharSequenceEncoder.writeSparseArray(
                    CharSequenceEncoder.wrap(jsonEncoder.getCodec()),
                    jsonEncoder.getWriter(),
                    sparse
            );
        } else {
            ThrowUtils2.throwIllegal(ErrorMessages.unsupportedEncoder(INSTANCE.getDescriptor().getTypeName(), encoder));
        }
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        // Untyped entry point: a value that is not a SparseArray fails with ClassCastException
        // before encode runs.
        encode(encoder, (SparseArray) value);
    }
}
