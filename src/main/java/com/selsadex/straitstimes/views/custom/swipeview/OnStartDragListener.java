package com.selsadex.straitstimes.views.custom.swipeview;

import androidx.recyclerview.widget.RecyclerView;

/** Asked to start dragging a row. */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
