/*
 * Adds an attached check and the current layout direction to ScreenDensity.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public interface LayoutDirectionProvider extends ScreenDensity {
    public boolean isAttached();

    public LayoutDirection getLayoutDirection();
}
