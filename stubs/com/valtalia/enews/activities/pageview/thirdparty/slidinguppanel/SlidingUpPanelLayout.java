// Stand-in for the vendored sliding-up-panel library view (not served by any registry): a FrameLayout
// whose second child is the panel; the panel state moves it between collapsed, anchored and expanded.
package com.valtalia.enews.activities.pageview.thirdparty.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    private PanelState panelState = PanelState.COLLAPSED;
    private PanelSlideListener panelSlideListener;
    private float anchorPoint = 0.5f;
    private boolean dragViewTouchEvents;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.panelSlideListener = listener;
    }

    public void setEnableDragViewTouchEvents(boolean enabled) {
        this.dragViewTouchEvents = enabled;
    }

    public float getAnchorPoint() {
        return anchorPoint;
    }

    public void setAnchorPoint(float anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public boolean isPanelExpanded() {
        return panelState == PanelState.EXPANDED;
    }

    public boolean isPanelAnchored() {
        return panelState == PanelState.ANCHORED;
    }

    public boolean isPanelHidden() {
        return panelState == PanelState.HIDDEN;
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : this;
    }

    /** Moves the panel to the state's offset (collapsed 0, anchored anchorPoint, expanded 1) and tells the listener. */
    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING || state == panelState) {
            return;
        }
        panelState = state;
        View panel = panel();
        panel.setVisibility(state == PanelState.HIDDEN ? View.GONE : View.VISIBLE);
        float offset = state == PanelState.EXPANDED ? 1f : state == PanelState.ANCHORED ? anchorPoint : 0f;
        if (panel != this && getHeight() > 0) {
            panel.setTranslationY((1f - offset) * getHeight());
        }
        if (panelSlideListener == null) {
            return;
        }
        panelSlideListener.onPanelSlide(panel, offset);
        switch (state) {
            case EXPANDED:
                panelSlideListener.onPanelExpanded(panel);
                break;
            case ANCHORED:
                panelSlideListener.onPanelAnchored(panel);
                break;
            case HIDDEN:
                panelSlideListener.onPanelHidden(panel);
                break;
            default:
                panelSlideListener.onPanelCollapsed(panel);
        }
    }
}
