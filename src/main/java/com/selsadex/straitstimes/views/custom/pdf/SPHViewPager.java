/*
 * A ViewPager whose swiping can be switched off, and which tells a listener when the user drags
 * past the first or last page. onInterceptTouchEvent stores the x position at ACTION_DOWN and
 * compares each ACTION_MOVE against it. On page 0 a rightward drag calls onSwipeOutAtStart, and on
 * the last page a leftward drag calls onSwipeOutAtEnd. A listener is expected to be set through
 * setOnSwipeOutListener before such drags happen, because _listener is called directly.
 */
package com.selsadex.straitstimes.views.custom.pdf;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SPHViewPager extends ViewPager {

    /**
     * X coordinate, in this view's space, of the most recent ACTION_DOWN; each move event is
     * compared against it.
     */
    protected float _startDragX;
    protected OnSwipeOutListener _listener;

    protected boolean _enableSwipe = true;

    public SPHViewPager(Context context) {
        super(context);
    }

    public SPHViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableSwipe() {
        _enableSwipe = false;
    }

    public void enableSwipe() {
        _enableSwipe = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When swiping is off, touches are not intercepted, so child views still receive them.
        if (!_enableSwipe) {
            return false;
        }

        float x = event.getX();

        switch (event.getAction()) {
            // When the user touches the screen, remember where the drag started
            case MotionEvent.ACTION_DOWN:
                _startDragX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                // If the user swipes to the right
                if (_startDragX < x) {
                    // This check runs on every move event, so the callback can fire many times
                    // during one drag.
                    if (getCurrentItem() == 0) {
                        _listener.onSwipeOutAtStart();
                    }
                } else if (_startDragX > x) {
                    // If the user swipes to the left
                    if (getCurrentItem() == getAdapter().getCount() - 1) {
                        _listener.onSwipeOutAtEnd();
                    }
                }
                break;
        }

        // The normal ViewPager interception still runs, so paging between inner pages works as
        // usual.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while swiping is disabled means this view does not consume the gesture.
        return this._enableSwipe ? super.onTouchEvent(event) : false;
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        _listener = listener;
    }

    public static interface OnSwipeOutListener {
        public void onSwipeOutAtStart();
        public void onSwipeOutAtEnd();
    }
}
