/*
 * Lays out a vertical list in which adapter items 1 and 2 share one row, each taking half the
 * width, while every other item takes a full row. _firstPosition is shared by all three layout
 * methods and holds the adapter position of child 0. onLayoutChildren fills rows downward from
 * _firstPosition, starting at the current top child's top so the scroll offset is kept.
 * scrollVerticallyBy shifts the children and attaches items at the top or bottom, handling
 * positions 1 and 2 as a pair. recycleViewsOutOfBounds then drops children that left the view and
 * advances _firstPosition by the number dropped above.
 */
package com.selsadex.straitstimes.views.custom.recyclerview;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class ArticleSectionLayoutManager extends LinearLayoutManager {
    private static final int SCROLL_DISTANCE = 80;
    private final int _scrollDistance;
    private int _firstPosition;

    public ArticleSectionLayoutManager(Context context) {
        super(context);
        // Converts 80 dp to pixels, rounded to the nearest whole pixel: at density 2.0, 80 * 2 +
        // 0.5 = 160.5, which truncates to 160.
        _scrollDistance = (int) (SCROLL_DISTANCE * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Filling stops once the next row would start at or below this line, which excludes the
        // bottom padding.
        final int bottom = getHeight() - getPaddingBottom();

        View topView = null;
        if (getChildCount() > 0) {
            topView = getChildAt(0);
        }

        int top = getPaddingTop();
        if (topView != null) {
            // Reusing the old first child's top keeps the current scroll offset across a relayout.
            top = topView.getTop();
        }

        // All children are detached into the scrap so they can be re-added in adapter order below.
        detachAndScrapAttachedViews(recycler);

        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int widthUsed = right - left;
        View child;
        int count = state.getItemCount();
        // If the data shrank so that _firstPosition no longer exists, for example 5 when there are
        // 3 items, layout restarts at item 0 at the top padding.
        if (_firstPosition >= count) {
            _firstPosition = 0;
            top = getPaddingTop();
        }
        int index = 0;
        int position;

        while (_firstPosition + index < count && top < bottom) {
            position = _firstPosition + index;
            child = recycler.getViewForPosition(position);
            addView(child, index);

            if (position == 1) {
                // Second Element; top is not advanced because the third element shares its row
                measureChildWithMargins(child, widthUsed / 2, 0);
                final int bottomView = top + getDecoratedMeasuredHeight(child);
                layoutDecorated(child, left, top, right / 2, bottomView);
            } else if (position == 2) {
                // Second and third elements side by side
                View firstElement = getChildAt(index - 1);
                removeViewAt(index - 1);
                if (firstElement != null) {
                    recycler.recycleView(firstElement);
                }

                View otherView = recycler.getViewForPosition(position - 1);
                addView(otherView, index - 1);

                measureChildWithMargins(otherView, widthUsed / 2, 0);
                measureChildWithMargins(child, widthUsed / 2, 0);
                // The row is as tall as the taller half: with heights 120 and 90, both children
                // end at top + 120.
                final int bottomView = top + Math.max(getDecoratedMeasuredHeight(child), getDecoratedMeasuredHeight(otherView));
                layoutDecorated(otherView, left, top, left + widthUsed / 2, bottomView);
                layoutDecorated(child, right - widthUsed / 2, top, right, bottomView);

                top = bottomView;
            } else {
                // Remaining elements take the full width
                measureChildWithMargins(child, 0, 0);
                final int bottomView = top + getDecoratedMeasuredHeight(child);
                layoutDecorated(child, left, top, right, bottomView);

                top = bottomView;
            }

            index++;
        }
    }

    /**
     * Keeps every child from the first visible (or focused) one to the last such one, including
     * any in between. It removes trailing children before leading ones so that the indices first
     * and last stay valid. When no child is visible, first and last stay 0, so only child 0 is
     * kept.
     */
    public void recycleViewsOutOfBounds(RecyclerView.Recycler recycler) {
        final int childCount = getChildCount();

        final int parentWidth = getWidth();
        final int parentHeight = getHeight();

        boolean foundFirst = false;
        int first = 0;
        int last = 0;

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // A child counts as visible if any part of its decorated bounds touches the parent's
            // area.
            if (child.hasFocus() || getDecoratedRight(child) >= 0 && getDecoratedLeft(child) <= parentWidth
                    && getDecoratedBottom(child) >= 0 && getDecoratedTop(child) <= parentHeight) {
                if (!foundFirst) {
                    first = i;
                    foundFirst = true;
                }

                last = i;
            }
        }

        for (int i = childCount - 1; i > last; i--) {
            removeAndRecycleViewAt(i, recycler);
        }

        for (int i = first - 1; i >= 0; i--) {
            removeAndRecycleViewAt(i, recycler);
        }

        if (getChildCount() == 0) {
            _firstPosition = 0;
        } else {
            // Each child removed from the top moves the first adapter position down by one; for
            // example, first = 2 removes indices 1 and 0 and adds 2.
            _firstPosition += first;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumedAmount = 0;

        if (getChildCount() == 0) {
            return consumedAmount;
        }

        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int widthUsed = right - left;

        // A negative dy brings earlier items into view. Each pass first moves the children down by
        // up to the amount the top child hangs above the edge. For example, with dy = -50 and a
        // top child at -30, the children move by 30 and the previous item is attached above.
        if (dy < 0) {
            while (consumedAmount > dy) {
                final View oldTopView = getChildAt(0);

                final int decOffset = Math.max(-getDecoratedTop(oldTopView), 0);
                final int offset = Math.min(consumedAmount - dy, decOffset);
                consumedAmount -= offset;

                offsetChildrenVertical(offset);

                // Scrolling stops at adapter position 0 or once the whole dy has been used.
                if (_firstPosition <= 0 || consumedAmount <= dy) {
                    break;
                }

                --_firstPosition;
                // Position 1 is added together with position 2
                if (_firstPosition == 1) {
                    continue;
                }

                final View newTopView = recycler.getViewForPosition(_firstPosition);
                addView(newTopView, 0);

                final int top = getDecoratedTop(oldTopView);

                // Position 1 is placed beside position 2 in a single row ending at the old top.
                // _firstPosition is lowered again so that it names the left child now at index 0.
                if (_firstPosition == 2) {
                    final View topView = recycler.getViewForPosition(_firstPosition - 1);
                    addView(topView, 0);
                    --_firstPosition;

                    measureChildWithMargins(newTopView, widthUsed / 2, 0);
                    measureChildWithMargins(topView, widthUsed / 2, 0);

                    final int backAmount = Math.max(getDecoratedMeasuredHeight(newTopView), getDecoratedMeasuredHeight(topView));
                    layoutDecorated(newTopView, right - widthUsed / 2, top - backAmount, right, top);
                    layoutDecorated(topView, left, top - backAmount, left + widthUsed / 2, top);
                } else {
                    measureChildWithMargins(newTopView, 0, 0);

                    final int backAmount = getDecoratedMeasuredHeight(newTopView);
                    layoutDecorated(newTopView, left, top - backAmount, right, top);
                }
            }
        } else if (dy > 0) {
            final int bottom = getHeight();

            while (consumedAmount < dy) {
                final View oldBottomView = getChildAt(getChildCount() - 1);

                // This is how far the last child reaches below the view's bottom; only that much
                // can scroll before another item is needed.
                final int decOffset = Math.max(getDecoratedBottom(oldBottomView) - bottom, 0);
                final int offset = Math.min(dy - consumedAmount, decOffset);
                consumedAmount += offset;

                offsetChildrenVertical(-offset);

                // Scrolling stops when dy is used up or when the last adapter item is already
                // attached.
                if (consumedAmount >= dy || state.getItemCount() <= _firstPosition + getChildCount()) {
                    break;
                }

                // Children are contiguous, so the next item below is the first position plus the
                // child count.
                final int newBottomPos = _firstPosition + getChildCount();

                // Position 2 is added together with position 1
                if (newBottomPos == 2) {
                    continue;
                }

                final View newBottomView = recycler.getViewForPosition(newBottomPos);

                final int top = getDecoratedBottom(oldBottomView);
                addView(newBottomView);

                // Position 1 brings position 2 into the same row, laid out left and right at the
                // taller of the two heights.
                if (newBottomPos == 1) {
                    final View topView = recycler.getViewForPosition(newBottomPos + 1);
                    addView(topView);

                    measureChildWithMargins(newBottomView, widthUsed / 2, 0);
                    measureChildWithMargins(topView, widthUsed / 2, 0);

                    final int backAmount = Math.max(getDecoratedMeasuredHeight(newBottomView), getDecoratedMeasuredHeight(topView));
                    layoutDecorated(newBottomView, left, top, left + widthUsed / 2, top + backAmount);
                    layoutDecorated(topView, right - widthUsed / 2, top, right, top + backAmount);
                } else {
                    measureChildWithMargins(newBottomView, 0, 0);
                    layoutDecorated(newBottomView, left, top, right, top + getDecoratedMeasuredHeight(newBottomView));
                }
            }

        }

        // This runs after either direction, so children scrolled off screen are recycled and
        // _firstPosition stays in sync.
        recycleViewsOutOfBounds(recycler);

        // A result smaller in size than dy tells RecyclerView that the end of the list was
        // reached.
        return consumedAmount;
    }
}
