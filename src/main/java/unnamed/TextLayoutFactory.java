/*
 * Creates text layouts by calling the androidx.compose.ui.text.a constructor with an fq input, the
 * minimum and maximum line counts, the packed constraints and a trailing null. createTextLayout
 * casts the caller's already built input to fq. createTextLayoutWithFonts builds the fq itself
 * from the text, style, span and placeholder lists, the font family resolver and the text
 * direction.
 */
package unnamed;

import java.util.List;

/**
 * Factories that build an androidx.compose.ui.text.a from layout inputs.
 */
public abstract class TextLayoutFactory {

    /**
     * Builds the layout from already prepared input.
     */
    public static final pma createTextLayout(TextStyleSource layoutInput,
                                             int minLines,
                                             int maxLines,
                                             long constraints) {
        // Throws ClassCastException when layoutInput is not an fq instance.
        return new androidx.compose.ui.text.a((fq) layoutInput, minLines, maxLines, constraints, null);
    }

    /**
     * Builds the layout from text and style, passing the given font family resolver.
     */
    public static final pma createTextLayoutWithFonts(String text,
                                                      TextStyle2 style,
                                                      List spanStyles,
                                                      List placeholders,
                                                      int minLines,
                                                      int maxLines,
                                                      long constraints,
                                                      TextDirectionSetting textDirection,
                                                      androidx.compose.ui.text.font.e.b fontFamilyResolver) {
        // The fq constructor takes the font family resolver before the text direction, the reverse
        // of this method's parameter order.
        fq layoutInput = new fq(text, style, spanStyles, placeholders, fontFamilyResolver, textDirection);
        return new androidx.compose.ui.text.a(layoutInput,
                minLines,
                maxLines,
                constraints,
                null);
    }

}
