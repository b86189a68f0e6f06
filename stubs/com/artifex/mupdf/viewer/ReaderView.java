// Stand-in for the MuPDF viewer (com.artifex.mupdf.viewer, not served): plain, no rendering; only the members the reader calls.
package com.artifex.mupdf.viewer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.Deque;

/** Shows the current page of its adapter; no zoom or scrolling (a plain stand-in of the renderer's view). */
public class ReaderView extends FrameLayout {
    public int mCurrent;
    public final Deque<Integer> mHistory = new ArrayDeque<>();
    private PageAdapter adapter;
    private boolean fitToWidth;

    public ReaderView(Context context, String pageId, String issueUrl, int pageNumber, boolean isSpreadPage,
                      boolean isStartedFromSearch, boolean leftToRightLayout, boolean rightToLeftLayout,
                      float webViewZoomLimit) {
        super(context);
        mCurrent = Math.max(0, pageNumber);
    }

    public interface ViewMapper {
        void applyToView(View view);
    }

    public void setAdapter(PageAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    /**
     * Only the current page is ever a child here, so applyToChildren reaches one view; MuPDF's
     * ReaderView also lays out the pages on either side of it.
     */
    public void refresh() {
        removeAllViews();
        if (adapter != null && mCurrent < adapter.getCount()) {
            addView(adapter.getView(mCurrent, null, this));
        }
    }

    public void setDisplayedViewIndex(int index) {
        // Unlike MuPDF's ReaderView, a call with the current index does nothing, so onMoveToChild
        // is not called again.
        if (adapter != null && index >= 0 && index < adapter.getCount() && index != mCurrent) {
            mCurrent = index;
            onMoveToChild(index);
            refresh();
        }
    }

    public void applyToChildren(ViewMapper mapper) {
        for (int i = 0; i < getChildCount(); i++) {
            mapper.applyToView(getChildAt(i));
        }
    }

    public boolean hasHorizontalScrollableArea(boolean toLeft) {
        return false;
    }

    public boolean isFitToWidth() {
        return fitToWidth;
    }

    /** Screen mode 1 fits width, 0 fits height. */
    public void showWithScreenMode(int mode) {
        fitToWidth = mode == 1;
        requestLayout();
    }

    public void toggleFitToWidth() {
        showWithScreenMode(fitToWidth ? 0 : 1);
    }

    public void zoomToLinkRect(android.graphics.RectF rect, HitLinkInfo link) {
    }

    public void onMoveToChild(int i) {
    }

    public String getContentDescriptionForLink(HitLinkInfo hitLinkInfo) {
        return hitLinkInfo != null && hitLinkInfo.link != null ? hitLinkInfo.link.getURI() : null;
    }

    public void onDocMotion() {
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
    }

    public void onReadyToMoveToNextPage() {
    }

    public void onTapMainDocArea() {
    }

    public void onReadyToMoveToPrevPage() {
    }

    public void onLinkClicked(HitLinkInfo item) {
    }

    public void onDoubleTapOnPage(int pageNumber, String pageId, boolean isSpreadPage, float docScale) {
    }

    public void onScaleOnPage(int pageNumber, String pageId, boolean isSpreadPage, float docScale) {
    }
}
