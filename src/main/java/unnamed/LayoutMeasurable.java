/*
 * Extends IntrinsicMeasurable with a measure call that takes constraints packed into one long.
 */
package unnamed;

public interface LayoutMeasurable extends IntrinsicMeasurable {
    androidx.compose.ui.layout.k measure(long constraints);
}
