/*
 * Replaces a preference row with a vertical, centred layout holding a full-width button for the
 * title and small centred text for the summary. The button and text view are created lazily by
 * setTitle, setOnPreferenceClickListener and setSummary, and onCreateView only arranges them, so
 * both must exist before the row is first drawn. Once both are attached, the layout is cached and
 * getView returns it on every later call, ignoring convertView. Clicks come from the button, not
 * from the row.
 */
package com.tortalin.st.ui;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ButtonPreference extends Preference {
    
    private LinearLayout mLayout;
    private Button mButton;
    private TextView mTextView;
    
    public ButtonPreference(Context context) {
        super(context);
    }
    
    public ButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ButtonPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected View onCreateView (ViewGroup parent) {
        LinearLayout ll = new LinearLayout(getContext());
        ViewGroup.LayoutParams llparams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.VERTICAL);
        // Padding and margins are raw pixel values.
        ll.setPadding(15, 30, 15, 30);

        ViewGroup.MarginLayoutParams blp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT);
        blp.setMargins(15, 0, 15, 0);
        mButton.setLayoutParams(blp);
        // addView rejects a child that already has a parent, so a button still attached to an
        // earlier layout is not added again.
        if (mButton.getParent() == null) {
            ll.addView(mButton);
        }
        
        mTextView.setTextAppearance(getContext(), android.R.style.TextAppearance_Small);
        mTextView.setGravity(Gravity.CENTER);
        if (mTextView.getParent() == null) {
            ll.addView(mTextView);
        }
        
        // Cached only when both children landed in this layout.
        if (ll.getChildCount() == 2) {
            mLayout = ll;
        }
        return ll;
    }
    
    public View getView(View convertView, ViewGroup parent) {
        return mLayout == null ? onCreateView(parent) : mLayout;
    }
    
    /**
     * The listener is not passed to the superclass; only button taps reach it, and it receives
     * this preference.
     */
    public void setOnPreferenceClickListener(OnPreferenceClickListener onPreferenceClickListener) {
        final OnPreferenceClickListener listen = onPreferenceClickListener;

        if (mButton == null) {
            mButton = new Button(getContext());
        }
        
        mButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listen.onPreferenceClick(ButtonPreference.this);
            }
        });
    }

    public void setButtonDrawable(int resId) {
        // Places the drawable to the left of the button text; the button must exist already.
        mButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setSummary(CharSequence summary) {
        super.setSummary(summary);
        if (mTextView == null) {
            mTextView = new TextView(getContext());
        }
        mTextView.setText(summary);
    }

    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mButton == null) {
            mButton = new Button(getContext());
        }
        mButton.setText(title);
    }
}
