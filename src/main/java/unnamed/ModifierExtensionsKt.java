/*
 * Wraps the callback in a PositionCallbackElement and passes it to modifier.g.
 */
package unnamed;

public abstract class ModifierExtensionsKt {
    public static final androidx.compose.ui.b chainModifier(androidx.compose.ui.b modifier, Mapper callback) {
        return modifier.g(new PositionCallbackElement(callback));
    }
}
