package com.selsadex.straitstimes.views.custom.swipeview;

/** Adapter side of a swipe-to-dismiss list. */
public interface ItemTouchHelperAdapter {
    void onItemDismiss(int position);
}
