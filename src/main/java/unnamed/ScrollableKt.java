/*
 * Adds scrolling to a modifier chain: both entry points apply ScrollDefaults.applyOrientationEdge
 * for the orientation, then call g with a new ScrollableElement carrying the state and options.
 * scrollable passes an overscroll effect and false for the element's last flag, while
 * scrollableNoFling passes true and no overscroll effect. The $default variants fill omitted
 * arguments from a bit mask.
 */
package unnamed;

import androidx.compose.foundation.gestures.Orientation;

public abstract class ScrollableKt {
    public static androidx.compose.ui.b scrollable$default(androidx.compose.ui.b bVar, ScrollableState state, Orientation orientation, OverscrollEffect overscrollEffect, boolean z, boolean z2, FlingBehavior flingBehavior, ProcessingStep processingStep, BringIntoViewSpec bringIntoViewSpec, int i, Object obj) {
        // Each mask bit marks an omitted argument: 8 gives z true, 16 gives z2 false, and 32, 64
        // and 128 give a null fling behavior, processing step and bring-into-view spec. Example:
        // mask 8|32 uses z true and no fling but keeps the given z2.
        return scrollable(bVar, state, orientation, overscrollEffect, (i & 8) != 0 ? true : z, (i & 16) != 0 ? false : z2, (i & 32) != 0 ? null : flingBehavior, (i & 64) != 0 ? null : processingStep, (i & 128) != 0 ? null : bringIntoViewSpec);
    }

    public static final androidx.compose.ui.b scrollable(androidx.compose.ui.b bVar, ScrollableState state, Orientation orientation, OverscrollEffect overscrollEffect, boolean z, boolean z2, FlingBehavior flingBehavior, ProcessingStep processingStep, BringIntoViewSpec bringIntoViewSpec) {
        return ScrollDefaults.applyOrientationEdge(bVar, orientation).g(new ScrollableElement(state, orientation, z, z2, flingBehavior, processingStep, bringIntoViewSpec, false, overscrollEffect));
    }

    public static androidx.compose.ui.b scrollableNoFling$default(androidx.compose.ui.b bVar, ScrollableState state, Orientation orientation, boolean z, boolean z2, FlingBehavior flingBehavior, ProcessingStep processingStep, BringIntoViewSpec bringIntoViewSpec, int i, Object obj) {
        // Same scheme shifted down one bit because there is no overscroll parameter: 4 for z, 8
        // for z2, then 16, 32 and 64 for the nullable options.
        return scrollableNoFling(bVar, state, orientation, (i & 4) != 0 ? true : z, (i & 8) != 0 ? false : z2, (i & 16) != 0 ? null : flingBehavior, (i & 32) != 0 ? null : processingStep, (i & 64) != 0 ? null : bringIntoViewSpec);
    }

    public static final androidx.compose.ui.b scrollableNoFling(androidx.compose.ui.b bVar, ScrollableState state, Orientation orientation, boolean z, boolean z2, FlingBehavior flingBehavior, ProcessingStep processingStep, BringIntoViewSpec bringIntoViewSpec) {
        // Passes true where scrollable passes false, and a null overscroll effect in every case.
        return ScrollDefaults.applyOrientationEdge(bVar, orientation).g(new ScrollableElement(state, orientation, z, z2, flingBehavior, processingStep, bringIntoViewSpec, true, null));
    }
}
