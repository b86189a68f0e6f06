/*
 * A checkbox preference that keeps its created row view and can forward long presses. onLongClick
 * hands the press to the listener set through setOnPreferenceLongClickListener and reports it
 * consumed, even when no listener is set.
 */
package com.tortalin.st.ui;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CheckBoxWithLongPressPreference extends CheckBoxPreference implements View.OnLongClickListener {
    
    private View mLayout;
    private OnPreferenceLongClickListener listener;
    
    public CheckBoxWithLongPressPreference(Context context) {
        super(context);
    }
    
    public CheckBoxWithLongPressPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CheckBoxWithLongPressPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    protected View onCreateView(ViewGroup parent) {
        // Keeps the superclass's row view in mLayout.
        mLayout = super.onCreateView(parent);
        return mLayout;
    }

    public void setOnPreferenceLongClickListener(OnPreferenceLongClickListener onPreferenceLongClickListener) {
        listener = onPreferenceLongClickListener;
    }

    public boolean onLongClick(View v) {
        if (listener != null) {
            // The listener's boolean result is ignored; onLongClick returns true regardless.
            listener.onPreferenceLongClickListener(this);
        }
        return true;
    }

    public interface OnPreferenceLongClickListener {
        public boolean onPreferenceLongClickListener (CheckBoxWithLongPressPreference preference);
    }
}
