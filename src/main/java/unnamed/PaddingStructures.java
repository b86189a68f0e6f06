/*
 * Adds three kinds of padded field to a format being built, each by wrapping its directive in a
 * FieldStructure and passing the result to addStructure, which implementers supply. The signed
 * variant is also wrapped in a SignedFormatStructure with its flag set to true.
 */
package unnamed;

import kotlinx.datetime.format.Padding;
import kotlinx.datetime.internal.format.SignedFormatStructure;

public interface PaddingStructures extends FormatBuilders.PaddedFieldBuilder {
    @Override
    default void appendPaddedField(Padding padding) {
        padding.getClass();
        addStructure(new FieldStructure(new PaddedFieldDirective(padding)));
    }

    @Override
    default void appendSignedField(Padding padding) {
        padding.getClass();
        addStructure(new SignedFormatStructure(new FieldStructure(new SignedFieldDirective(padding)), true));
    }

    @Override
    default void appendAlternatePaddedField(Padding padding) {
        padding.getClass();
        addStructure(new FieldStructure(new AlternatePaddedFieldDirective(padding)));
    }

    void addStructure(FormatPart structure);
}
