/*
 * Adds the same space on all four sides of each item, so neighbouring items end up twice as far
 * apart as the outer edges. For example, 8 px gives 16 px between items and 8 px at the list's
 * border.
 */
package com.selsadex.straitstimes.views.custom.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Puts the given space (px) around each item of a grid. */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;
    }
}
