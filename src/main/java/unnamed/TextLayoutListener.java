/*
 * Single-method callback, so a lambda or method reference can implement onTextLayout.
 */
package unnamed;

@FunctionalInterface
public interface TextLayoutListener {
    void onTextLayout(androidx.compose.ui.text.e value);
}
