/*
 * Holds a row of top bar items and turns a click on one into a short feedback animation followed
 * by a call to one registered listener.
 */
package com.valtalia.enews.activities.narticleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.AnimationResources;

public class TopBarPanel extends LinearLayout implements View.OnClickListener {

    public PanelItemActionListener actionListener;

    public TopBarPanel(Context context, AttributeSet attrs) {
        super(context, attrs);


        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    /**
     * Only direct children that are clickable when inflation finishes get this listener; a child
     * made clickable later, or nested deeper, is not wired.
     */
    public final void attachClickListeners() {
        for (int i = 0; i < getChildCount(); i++) {
            if(getChildAt(i).isClickable()) {
                getChildAt(i).setOnClickListener(this);
            }
        }
    }

    /**
     * Unlike setChildVisibility this has no null check, so the child must exist and be an
     * ImageView.
     */
    public void setChildImage(int childId, int imageResourceId) {
        ((ImageView) findViewById(childId)).setImageResource(imageResourceId);
    }

    public void setChildVisibility(int childId, int visibility) {
        View targetView = findViewById(childId);
        if (targetView != null) targetView.setVisibility(visibility);
    }

    /**
     * The animation starts before the listener call and plays even when no listener is set.
     */
    @Override
    public void onClick(View child) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), AnimationResources.image_button_feedback);
        child.startAnimation(animation);
        if (actionListener != null) {
            actionListener.onItemAction(child);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        attachClickListeners();
    }

    public void setOnPanelItemActionListener(PanelItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface PanelItemActionListener {
        void onItemAction(View child);
    }
}
