/*
 * Wraps a byte array as a sized element: the constructor computes its encoded size, and writeTo
 * writes the bytes under the BYTES tag.
 */
package unnamed;

public final class ByteStringElement extends SizedElement {
    public final byte[] bytes;

    public ByteStringElement(byte[] bytes) {
        super(computeLength(bytes));
        this.bytes = bytes;
    }

    private static int computeLength(byte[] bytes) {
        // An empty array has size 0, matching writeTo, which writes nothing for it.
        if (bytes.length == 0) {
            return 0;
        }
        return FieldTag.BYTES.getSize() + LengthPrefix.sizeOf(bytes);
    }

    public static SizedElement fromString(String text) {
        return new ByteStringElement(ElementText.toBytes(text));
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        byte[] data = this.bytes;
        if (data.length == 0) {
            return;
        }
        writer.writeBytes(FieldTag.BYTES, data);
    }
}
