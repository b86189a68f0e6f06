// Stand-in for the vendored sliding-up-panel library view (not served by any registry): a FrameLayout
// whose second child is the panel; the panel state moves it between collapsed (only the panel's first child, its
// handle, shows at the bottom edge), anchored and expanded, when set and after each layout.
package com.valtalia.enews.activities.pageview.thirdparty.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        place(panel());
    }

    /** Translates the panel for its state (collapsed: its handle at the bottom edge; expanded: at the top); returns the offset. */
    private float place(View panel) {
        float offset = panelState == PanelState.EXPANDED ? 1f : panelState == PanelState.ANCHORED ? anchorPoint : 0f;
        View handle = panel instanceof ViewGroup && ((ViewGroup) panel).getChildCount() > 0 ? ((ViewGroup) panel).getChildAt(0) : panel;
        if (panel != this) {
            panel.setTranslationY((1f - offset) * (getHeight() - getPaddingBottom() - panel.getTop() - handle.getHeight()));
        }
        return offset;
    }

    /** Moves the panel to the state's offset (collapsed 0, anchored anchorPoint, expanded 1) and tells the listener. */
    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING || state == panelState) {
            return;
        }
        panelState = state;
        View panel = panel();
        panel.setVisibility(state == PanelState.HIDDEN ? View.GONE : View.VISIBLE);
        float offset = place(panel);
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
