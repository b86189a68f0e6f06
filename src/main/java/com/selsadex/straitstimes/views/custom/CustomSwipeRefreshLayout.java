/*
 * Wraps SwipeRefreshLayout's listener so that each pull first asks the RefreshCheckHandler. If the
 * handler refuses, the spinner is hidden and the caller's listener is not called. Otherwise the
 * listener runs and must call refreshComplete() when loading ends. customHeadview is only stored
 * for callers; the layout itself never uses it.
 */
package com.selsadex.straitstimes.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container of the article lists: a pull starts onRefresh only while the
 * RefreshCheckHandler allows it; refreshComplete() ends the refresh.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface RefreshCheckHandler {
        boolean canRefresh();
    }

    /**
     * When null, every pull is allowed.
     */
    private RefreshCheckHandler refreshCheckHandler;
    private View customHeadview;

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomHeadview(View headview) {
        customHeadview = headview;
    }

    public View getCustomHeadview() {
        return customHeadview;
    }

    public void setRefreshCheckHandler(RefreshCheckHandler handler) {
        refreshCheckHandler = handler;
    }

    /**
     * Each call replaces the previous listener. A null listener makes the next allowed pull throw
     * NullPointerException.
     */
    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshCheckHandler != null && !refreshCheckHandler.canRefresh()) {
                    // The pull has already turned the spinner on, so without this call it would
                    // keep spinning.
                    setRefreshing(false);
                    return;
                }
                listener.onRefresh();
            }
        });
    }

    public void refreshComplete() {
        setRefreshing(false);
    }
}
