/*
 * A GridLayoutManager whose smoothScrollToPosition animates the list so that the target item's top
 * lines up with the top of the list. The private scroller gets its direction from the enclosing
 * manager and reports SNAP_TO_START for vertical alignment.
 */
package com.selsadex.straitstimes.views.custom.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutMangerWithScroller extends GridLayoutManager {

    public GridLayoutMangerWithScroller(final Context context, final int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int position) {
        // A new scroller is built on each call; startSmoothScroll stops any scroll that is still
        // running.
        final RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class TopSnappedSmoothScroller extends LinearSmoothScroller {

        public TopSnappedSmoothScroller(final Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(final int targetPosition) {
            // Delegating to the manager keeps the direction correct for its orientation and layout
            // direction.
            return GridLayoutMangerWithScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START aligns the child's top with the parent's top, rather than the default
            // of stopping at the nearest edge.
            return SNAP_TO_START;
        }
    }
}
