/*
 * Provides a fixed 30 dp edge size and a Modifier extension that appends an edge modifier for
 * vertical or horizontal scrolling.
 */
package unnamed;

import androidx.compose.foundation.gestures.Orientation;

public abstract class ScrollDefaults {

    public static final float edgeSize = Dp.of(30.0f);

    public static final androidx.compose.ui.Modifier applyOrientationEdge(androidx.compose.ui.Modifier $this$applyOrientationEdge, Orientation orientation) {
        // Any orientation other than Vertical gets the horizontal spec. The new modifier is
        // chained after the receiver's existing ones, so earlier modifiers keep their order.
        return $this$applyOrientationEdge.then(orientation == Orientation.Vertical ? OrientedModifiers.create(androidx.compose.ui.Modifier.Companion, VerticalEdgeSpec.INSTANCE) : OrientedModifiers.create(androidx.compose.ui.Modifier.Companion, HorizontalEdgeSpec.INSTANCE));
    }

    public static final float getEdgeSize() {
        return edgeSize;
    }
}
