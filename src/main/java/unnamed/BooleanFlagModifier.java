/*
 * Encodes a single boolean under FieldKeys.flag, and the superclass gets the key's size plus the
 * boolean's encoded size.
 */
package unnamed;

public final class BooleanFlagModifier extends EncodedField {
    public final boolean enabled;

    public BooleanFlagModifier(boolean z) {
        // computeKey runs before the field is set, so it depends only on the argument.
        super(computeKey(z));
        this.enabled = z;
    }

    public static int computeKey(boolean z) {
        return FieldKeys.flag.size() + EncodedSizes.ofBoolean(z);
    }

    public static EncodedField create(boolean z) {
        return new BooleanFlagModifier(z);
    }

    @Override
    public void writeTo(BinaryWriter binaryWriter) {
        binaryWriter.writeBoolean(FieldKeys.flag, this.enabled);
    }
}
