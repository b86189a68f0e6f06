package com.selsadex.straitstimes.views.custom.swipeview;

/** Row side of a swipe list: told when its swipe or drag starts and ends. */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
