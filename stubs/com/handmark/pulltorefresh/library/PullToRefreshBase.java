// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh), used by the
// com.tortalin.st home screen: a frame around one refreshable view; refresh() runs the listener
// (as a pull would) and onRefreshComplete() ends the refreshing state.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final T mRefreshableView;
    private OnRefreshListener mOnRefreshListener;
    private boolean mRefreshing = false;
    private CharSequence mLastUpdated;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** What a completed pull gesture does. */
    public void refresh() {
        mRefreshing = true;
        if (mOnRefreshListener != null) mOnRefreshListener.onRefresh();
    }

    public void setLastUpdated(CharSequence label) {
        mLastUpdated = label;
    }

    public CharSequence getLastUpdated() {
        return mLastUpdated;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
    }
}
