// Stand-in for com.rd.PageIndicatorView (the page-indicator library is not served by any registry).
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Keeps a page count and the selected page; draws nothing. */
public class PageIndicatorView extends View {
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = Math.max(count, 0);
        if (selection >= this.count) selection = Math.max(this.count - 1, 0);
    }

    public int getCount() {
        return count;
    }

    public void setSelection(int position) {
        if (position >= 0 && position < count) selection = position;
    }

    public int getSelection() {
        return selection;
    }
}
