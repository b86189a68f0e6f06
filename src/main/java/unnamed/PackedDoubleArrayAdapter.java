/*
 * Wire ProtoAdapter for repeated double fields stored as one length-delimited (packed) record. The
 * tagged encode and size methods skip null or empty arrays, writing nothing and reporting size 0.
 * Otherwise they defer to the base ProtoAdapter, which writes the tag, the length from encodedSize
 * and then the elements. Forward writing sends each element through elementAdapter, while the
 * reverse writer emits raw fixed64 bits itself. Decoding yields a one-element array per value
 * read.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

public final class PackedDoubleArrayAdapter extends ProtoAdapter {
    public final ProtoAdapter elementAdapter;

    public PackedDoubleArrayAdapter(ProtoAdapter elementAdapter) {
        // Declares length-delimited encoding for double[], takes its syntax from the element
        // adapter and uses an empty array as the identity value.
        super(FieldEncoding.LENGTH_DELIMITED, Reflection.getOrCreateKotlinClass(double[].class), (String) null, elementAdapter.getSyntax(), new double[0]);
        this.elementAdapter = elementAdapter;
    }

    @Override
    public void encode(ProtoWriter protoWriter, Object obj) {
        encodeElements(protoWriter, (double[]) obj);
    }

    @Override
    public void encode(ReverseProtoWriter reverseProtoWriter, Object obj) {
        encodeReversed(reverseProtoWriter, (double[]) obj);
    }

    @Override
    public void encodeWithTag(ProtoWriter protoWriter, int i, Object obj) {
        encodeTagged(protoWriter, i, (double[]) obj);
    }

    @Override
    public void encodeWithTag(ReverseProtoWriter reverseProtoWriter, int i, Object obj) {
        encodeReversedTagged(reverseProtoWriter, i, (double[]) obj);
    }

    @Override
    public int encodedSize(Object obj) {
        return sizeOfElements((double[]) obj);
    }

    @Override
    public int encodedSizeWithTag(int i, Object obj) {
        return sizeWithTag(i, (double[]) obj);
    }

    @Override
    public double[] decode(ProtoReader protoReader) throws IOException {
        protoReader.getClass();
        Constants constants = Constants.INSTANCE;
        return new double[]{Double.longBitsToDouble(protoReader.readFixed64())};
    }

    @Override
    public double[] decode(ProtoReaderBase protoReaderBase) throws IOException {
        protoReaderBase.getClass();
        Constants constants = Constants.INSTANCE;
        return new double[]{Double.longBitsToDouble(protoReaderBase.readFixed64())};
    }

    public void encodeElements(ProtoWriter protoWriter, double[] dArr) {
        protoWriter.getClass();
        dArr.getClass();
        int length = dArr.length;
        for (int i = 0; i < length; i++) {
            this.elementAdapter.encode(protoWriter, Double.valueOf(dArr[i]));
        }
    }

    public void encodeReversed(ReverseProtoWriter reverseProtoWriter, double[] dArr) {
        reverseProtoWriter.getClass();
        dArr.getClass();
        // ReverseProtoWriter builds output back to front, so walking from the last element leaves
        // the values in forward order.
        for (int length = dArr.length - 1; -1 < length; length--) {
            reverseProtoWriter.writeFixed64(Double.doubleToLongBits(dArr[length]));
        }
    }

    public void encodeTagged(ProtoWriter protoWriter, int i, double[] dArr) {
        protoWriter.getClass();
        // Skipping empty arrays means no tag or zero length prefix is written for an absent field.
        if (dArr == null || dArr.length == 0) {
            return;
        }
        super.encodeWithTag(protoWriter, i, dArr);
    }

    public void encodeReversedTagged(ReverseProtoWriter reverseProtoWriter, int i, double[] dArr) {
        reverseProtoWriter.getClass();
        if (dArr == null || dArr.length == 0) {
            return;
        }
        super.encodeWithTag(reverseProtoWriter, i, dArr);
    }

    /**
     * Sums each element's encoded size, which becomes the length prefix; with 8 bytes per value,
     * three values total 24.
     */
    public int sizeOfElements(double[] dArr) {
        dArr.getClass();
        int i = 0;
        int length = dArr.length;
        for (int i2 = 0; i2 < length; i2++) {
            i += this.elementAdapter.encodedSize(Double.valueOf(dArr[i2]));
        }
        return i;
    }

    public int sizeWithTag(int i, double[] dArr) {
        // Must agree with encodeTagged: an empty or null array writes nothing, so its size is 0.
        if (dArr == null || dArr.length == 0) {
            return 0;
        }
        return super.encodedSizeWithTag(i, dArr);
    }
}
