/*
 * A LinearLayoutManager whose smooth scrolling stops with the target item aligned to the top of
 * the list. smoothScrollToPosition starts the private scroller, which takes its direction from
 * this manager and overrides only the vertical snap preference.
 */
package com.selsadex.straitstimes.views.custom.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithScroller extends LinearLayoutManager {

    public LinearLayoutManagerWithScroller(final Context context) {
        // The one-argument form is a vertical list that is not reversed.
        super(context, VERTICAL, false);
    }

    public LinearLayoutManagerWithScroller(final Context context, final int orientation, final boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int position) {
        final RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        // Any smooth scroll already running is stopped by startSmoothScroll before this one
        // begins.
        startSmoothScroll(smoothScroller);
    }

    private class TopSnappedSmoothScroller extends LinearSmoothScroller {

        public TopSnappedSmoothScroller(final Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(final int targetPosition) {
            // The manager computes the direction, taking its orientation and reverseLayout setting
            // into account.
            return LinearLayoutManagerWithScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Only vertical snapping is changed, so a horizontal list keeps the default horizontal
            // snap behaviour.
            return SNAP_TO_START;
        }
    }
}
