/*
 * A ViewPager that passes every touch to a tap detector and reports confirmed single taps through
 * an optional ImageOnTapCallback. It hands swipes to the pager only while
 * SPHPDFLayoutView.swipeable is true, so a zoomed page keeps its pan gestures.
 * onInterceptTouchEvent also keeps track of the last down x and of secondary-pointer flags.
 */
package com.selsadex.straitstimes.pdf.custom;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ViewPagerWithTapGestreDetection extends ViewPager {

    private static final String TAG = ViewPagerWithTapGestreDetection.class.getSimpleName();
    private GestureDetector _tapGestureDetector;
    private GestureDetector.OnGestureListener _gestureListener;
    private ImageOnTapCallback _imageOnTapCallback;
    private float _x1;
    private float _x2;
    private long _lastTouchTime = -1;
    private boolean _pointerUp = false;
    private boolean _pointerDown = false;

    public ViewPagerWithTapGestreDetection(Context context) {
        super(context);
        try {
            _imageOnTapCallback = null;
            _gestureListener = new GestureListener();
            // If this setup throws, the exception is only printed and the detector stays null.
            _tapGestureDetector = new GestureDetector(getContext(), _gestureListener, null, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ViewPagerWithTapGestreDetection(Context context, AttributeSet attr) {
        super(context, attr);
        try {
            _imageOnTapCallback = null;
            _gestureListener = new GestureListener();
            _tapGestureDetector = new GestureDetector(getContext(), _gestureListener, null, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @return the _imageOnTapCallback
     */
    public ImageOnTapCallback getImageOnTapCallback() {
        return _imageOnTapCallback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event before the children, including events a child later
        // consumes.
        _tapGestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_CANCEL:
                    _x1 = event.getX();
                    // A down that comes within the double-tap timeout of _lastTouchTime resets it
                    // to -1.
                    if ((System.currentTimeMillis() - _lastTouchTime) < ViewConfiguration.getDoubleTapTimeout()) {
                        _lastTouchTime = -1;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // When both pointer flags are set, this up leaves them set.
                    if (_pointerDown && (_pointerUp)) {
                        break;
                    }
                    _pointerUp = false;
                    _pointerDown = false;

                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    _pointerDown = true;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    _pointerUp = true;
                    break;
            }
            // Because of short-circuit evaluation, the pager's own intercept logic is skipped
            // while swiping is disabled.
            return (SPHPDFLayoutView.swipeable && super.onInterceptTouchEvent(event));

        } catch (IllegalArgumentException e) {
        }
        // Reached only when the pager throws IllegalArgumentException; the gesture is then
        // intercepted.
        return true;
    }

    public void setImageOnTapCallback(ImageOnTapCallback imageOnTapCallback) {
        this._imageOnTapCallback = imageOnTapCallback;
    }

    /**
     * Only confirmed single taps do anything here; the fling and scroll flags change only through
     * their setters.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean _onScroll = false;
        private boolean _onFling = false;

        /**
         * @return the _onFling
         */
        public boolean isOnFling() {
            return _onFling;
        }

        /**
         * @return the _onScroll
         */
        public boolean isOnScroll() {
            return _onScroll;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // No callback is set by default, so taps are ignored until setImageOnTapCallback is
            // called.
            if (_imageOnTapCallback != null)
                _imageOnTapCallback.tapDetected();
            return super.onSingleTapConfirmed(e);
        }

        /**
         * @param fling the _onFling to set
         */
        public void setOnFling(boolean fling) {
            this._onFling = fling;
        }

        /**
         * @param scroll the _onScroll to set
         */
        public void setOnScroll(boolean scroll) {
            this._onScroll = scroll;
        }

    }
}
