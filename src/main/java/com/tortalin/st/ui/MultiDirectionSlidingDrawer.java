/*
 * A vertical LinearLayout whose open state is a single flag. The first child toggles the flag on
 * click. The second child is visible when open and GONE, taking no space, when closed. animateOpen
 * and animateClose switch visibility at once, with no animation, and each fires its listener if
 * one is set.
 */
package com.tortalin.st.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A drawer of two children: the first is the handle, the second the content. Tapping the handle
 * opens or closes the content; listeners hear each change.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout {

	public interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public interface OnDrawerCloseListener {
		void onDrawerClosed();
	}

	private boolean mOpened = false;
	private OnDrawerOpenListener mOpenListener;
	private OnDrawerCloseListener mCloseListener;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getChildAt(0).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mOpened) animateClose();
				else animateOpen();
			}
		});
		// The drawer starts closed to match mOpened being false. It needs at least two inflated
		// children.
		getChildAt(1).setVisibility(GONE);
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
		mOpenListener = listener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
		mCloseListener = listener;
	}

	public boolean isOpened() {
		return mOpened;
	}

	public void animateOpen() {
		// The flag is set before the listener runs, so isOpened() already returns true inside
		// onDrawerOpened.
		mOpened = true;
		getChildAt(1).setVisibility(VISIBLE);
		if (mOpenListener != null) mOpenListener.onDrawerOpened();
	}

	public void animateClose() {
		mOpened = false;
		getChildAt(1).setVisibility(GONE);
		if (mCloseListener != null) mCloseListener.onDrawerClosed();
	}
}
