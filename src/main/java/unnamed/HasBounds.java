/*
 * Exposes a Rect giving the bounds of the implementing object.
 */
package unnamed;

import android.graphics.Rect;

public interface HasBounds {
    Rect getBounds();
}
