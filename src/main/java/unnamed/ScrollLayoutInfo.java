/*
 * Read-only view of a scrolling layout: visible index range, viewport bounds and offsets,
 * orientation, total item count and the visible items.
 */
package unnamed;

import androidx.compose.foundation.gestures.Orientation;

import java.util.List;

public interface ScrollLayoutInfo {
    long getCenterOffset();

    int getFirstVisibleIndex();

    int getLastVisibleIndex();

    Orientation getOrientation();

    int getTotalItemsCount();

    int getViewportEndOffset();

    int getViewportHeight();

    int getViewportStartOffset();

    List getVisibleItemsInfo();
}
