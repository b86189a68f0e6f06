package com.selsadex.straitstimes.views.custom;

import android.content.Context;
import android.widget.ProgressBar;

/** Head view shown by CustomSwipeRefreshLayout while a list refreshes. */
public class SwipeRefreshHeaderView extends ProgressBar {

    public SwipeRefreshHeaderView(Context context) {
        super(context);
    }
}
