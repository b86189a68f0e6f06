/*
 * A non-clickable informational row: small, grey, centred text showing the preference title inside
 * a padded vertical layout. The text view is made by setTitle or onCreateView, whichever runs
 * first, and the built layout is cached so getView returns that same view on every later call.
 */
package com.tortalin.st.ui;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InfoPreference extends Preference {
    
    private Button mButton;
    private LinearLayout mLayout;
    private TextView mTextView;
    
    public InfoPreference(Context context) {
        super(context);
    }
    
    public InfoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public InfoPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected View onCreateView (ViewGroup parent) {
        LinearLayout ll = new LinearLayout(getContext());
        ViewGroup.LayoutParams llparams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(15, 35, 15, 35);

        if (mTextView == null) {
            mTextView = new TextView(getContext());
        }
        mTextView.setTextAppearance(getContext(), android.R.style.TextAppearance_Small);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(Color.GRAY);
        // The text is refilled from getTitle each time the view is built.
        mTextView.setText(getTitle());
        // addView rejects a child that still has a parent, so a text view attached to an earlier
        // layout is skipped; that layout then has no child and is not cached.
        if (mTextView.getParent() == null) {
            ll.addView(mTextView);
        }
        
        if (ll.getChildCount() == 1) {
            mLayout = ll;
        }
        return ll;
    }
    
    public View getView(View convertView, ViewGroup parent) {
        return mLayout == null ? onCreateView(parent) : mLayout;
    }
    
    /**
     * Empty override: a listener passed here is dropped, so the row gets no click action through
     * this call.
     */
    public void setOnPreferenceClickListener(OnPreferenceClickListener onPreferenceClickListener) {
    }
 
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTextView == null) {
            mTextView = new TextView(getContext());
        }
        // Keeps a row that is already shown in step with the new title.
        mTextView.setText(title);
    }
}
