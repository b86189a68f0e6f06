/*
 * Declares one operation transforming text via a Mapper and TextMeasureOptions.
 */
package unnamed;

public interface TextStyler {
    androidx.compose.ui.text.b transform(androidx.compose.ui.text.b text, Mapper mapper, TextMeasureOptions fontState);
}
