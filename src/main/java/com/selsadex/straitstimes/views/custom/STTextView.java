/*
 * Plain AppCompatTextView subclass. Its three constructors only pass their arguments on, giving
 * layouts and code such as SettingsActivity a single text-view type.
 */
package com.selsadex.straitstimes.views.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view.
 */
public class STTextView extends AppCompatTextView {

    public STTextView(Context context) {
        super(context);
    }

    public STTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public STTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
