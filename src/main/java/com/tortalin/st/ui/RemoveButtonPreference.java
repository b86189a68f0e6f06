/*
 * Draws a checkbox preference as a RelativeLayout row with the title on the left and a white-text
 * Remove button on the right. The button and text view are created lazily, and the layout is
 * cached once both are attached, after which getView returns it on every call. No checkbox widget
 * is shown; the listener given to setOnPreferenceClickListener runs only when the Remove button is
 * tapped.
 */
package com.tortalin.st.ui;

import android.content.Context;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortalin.st.R;

public class RemoveButtonPreference extends CheckBoxPreference {
    
    private RelativeLayout mLayout;
    private Button mButton;
    private TextView mTextView;
    
    public RemoveButtonPreference(Context context) {
        super(context);
    }
    
    public RemoveButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public RemoveButtonPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected View onCreateView (ViewGroup parent) {
        RelativeLayout ll = new RelativeLayout(getContext());
        ViewGroup.LayoutParams llparams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setGravity(Gravity.CENTER);
        ll.setPadding(20, 10, 10, 10);
        
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (mButton == null) {
            mButton = new Button(getContext());
        }
        if (mTextView == null) {
            mTextView = new TextView(getContext());
        }
        mButton.setLayoutParams(rp);
        mButton.setBackgroundResource(R.drawable.button_remove);
        mButton.setText("Remove");
        mButton.setTextColor(Color.WHITE);
        mButton.setPadding(20, 10, 20, 10);
        // The stock button1 id is the anchor that the text view's LEFT_OF rule refers to.
        mButton.setId(android.R.id.button1);
        if (mButton.getParent() == null) {
            ll.addView(mButton);
        }

        RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // LEFT_OF together with ALIGN_PARENT_LEFT spans the title from the left edge to the
        // button, so a long title stops before it.
        rp1.addRule(RelativeLayout.LEFT_OF, android.R.id.button1);
        rp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mTextView.setLayoutParams(rp1);
        // setTextAppearance runs before setTextSize, so the 20 sp size replaces the size from the
        // small appearance.
        mTextView.setTextAppearance(getContext(), android.R.style.TextAppearance_Small);
        mTextView.setGravity(Gravity.LEFT);
        mTextView.setText(getTitle());
        mTextView.setTextSize(20);
        // Single line with an end ellipsis: a title wider than its space is cut and ends in an
        // ellipsis.
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setSingleLine();
        mTextView.setPadding(0, 0, 10, 0);
        if (mTextView.getParent() == null) {
            ll.addView(mTextView);
        }
        
        // Cached only when both children were added here; a view still attached elsewhere is
        // skipped, leaving fewer children.
        if (ll.getChildCount() == 2) {
            mLayout = ll;
        }
        return ll;
    }
    
    public View getView(View convertView, ViewGroup parent) {
        return mLayout == null ? onCreateView(parent) : mLayout;
    }
    
    /**
     * Not passed to the superclass; the listener receives this preference when Remove is tapped,
     * and the button is created first if needed.
     */
    public void setOnPreferenceClickListener(Preference.OnPreferenceClickListener onPreferenceClickListener) {
        final Preference.OnPreferenceClickListener listen = onPreferenceClickListener;

        if (mButton == null) {
            mButton = new Button(getContext());
        }
        
        mButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listen.onPreferenceClick(RemoveButtonPreference.this);
            }
        });
    }
}
