/*
 * Horizontal pager that decides, for each touch, whether a page swipe or a child view gets the
 * gesture. canScroll lets a ReaderView report its own horizontal room and treats other children as
 * scrollable while media is full screen. onInterceptTouchEvent asks the attached pages container
 * first, then the spread adapter, before falling back to ViewPager. onTouchEvent drops every touch
 * while user input is disabled. setAdapter and setPagesContainer store the references those checks
 * read.
 */
package com.valtalia.enews.activities.pageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.artifex.mupdf.viewer.ReaderView;
import com.valtalia.enews.activities.narticleview.mediafullscreen.MediaFullScreenController;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import unnamed.PagesContainer;
import unnamed.SpreadAdapter;

public class NonInterceptingViewPager extends ViewPager
{
	public static final String TAG = NonInterceptingViewPager.class.getName();

    public PagesContainer pagesContainer;
    /**
     * Set by setAdapter; onInterceptTouchEvent applies its zoom and full-screen checks only when
     * this is a SpreadAdapter.
     */
    public PagerAdapter adapter;
    /**
     * Read by onTouchEvent; false makes the pager ignore every touch it receives.
     */
    public boolean userInputEnabled = true;
	
	public NonInterceptingViewPager(Context context)
	{
		super(context);
	}
	
	public NonInterceptingViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public boolean canScroll(View v, boolean checkV, int dx, int x, int y)
	{
		if (v instanceof ReaderView) {
			ReaderView reader = (ReaderView) v;
			// ViewPager treats a true result as a child that can still scroll by dx, so it leaves
			// the drag to the reader; the sign of dx is passed as the direction flag.
			return reader.hasHorizontalScrollableArea(dx < 0);
		}
		// Other children also report scrollable while media is full screen, which keeps the pager
		// from turning pages underneath it.
		if (MediaFullScreenController.INSTANCE.isMediaFullScreen()) {
			return true;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (pagesContainer != null && pagesContainer.shouldInterceptTouch(event)) {
			return true;
		} else if (adapter instanceof SpreadAdapter) {

			SpreadAdapter spreadAdapter = (SpreadAdapter) adapter;
			// && binds tighter than ||, so full-screen media alone skips interception, but only
			// when the adapter is a SpreadAdapter; a zoomed spread that can pan blocks
			// interception only on ACTION_MOVE.
			if (event.getAction() == MotionEvent.ACTION_MOVE && spreadAdapter.isZoomed() && spreadAdapter.canPanHorizontally() || MediaFullScreenController.INSTANCE.isMediaFullScreen()) {
				LogInstrumentation.d(TAG, "Viewpager not intercepting touch " + Boolean.toString(MediaFullScreenController.INSTANCE.isMediaFullScreen()));
				// Returning false leaves the event to the children.
				return false;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Short-circuit: with input disabled the superclass never sees the event and false is
		// returned, so no page drag starts.
		return userInputEnabled && super.onTouchEvent(event);
	}

	@Override
	public void setAdapter(PagerAdapter adapter)
	{
		this.adapter = adapter;
		super.setAdapter(adapter);
	}
	public void setPagesContainer(PagesContainer pagesContainer)
    {
        this.pagesContainer = pagesContainer;
    }

	public void setUserInputEnabled(boolean userInputEnabled) {
		this.userInputEnabled = userInputEnabled;
	}
}
