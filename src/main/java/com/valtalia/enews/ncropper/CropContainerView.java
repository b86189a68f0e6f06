package com.valtalia.enews.ncropper;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import kotlin.jvm.internal.DefaultConstructorMarker;

// ============================================================
// This view holds the "viewB" view and the "viewO" overlay (the cropper).
// On layout, we set the initial crop rectangle on the overlay based on the
// position of the "viewB" view, and keep that view's bounds.
// ============================================================
public final class CropContainerView extends FrameLayout {

    /**
     * Last laid-out bounds of the viewB child, in this container's coordinates. Refreshed on every
     * layout pass.
     */
    public final Rect bounds = new Rect();

    // Default-argument constructor: bit 2 of the mask drops the attribute set.
    public CropContainerView(Context context, AttributeSet attrs, int defaults, DefaultConstructorMarker marker) {
        this(context, (defaults & 2) != 0 ? null : attrs);
    }

    public CropContainerView(Context context) {
        this(context, null);
    }

    public CropContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Children are looked up by tag, so they must carry exactly "viewB" and "viewO". The viewO
        // child must be an OverlayDragRectView, or the cast fails. If either child is missing,
        // layout does nothing extra.
        View arbView = findViewWithTag("viewB");
        OverlayDragRectView overlay = (OverlayDragRectView) findViewWithTag("viewO");
        if (overlay != null && arbView != null) {
            // Log layout and on-screen positions of both views.
            int[] bLoc = new int[2];
            int[] oLoc = new int[2];
            arbView.getLocationOnScreen(bLoc);
            overlay.getLocationOnScreen(oLoc);
            LogInstrumentation.d("ARA", "onLayout: B[" + arbView.getLeft() + "," + arbView.getTop() + "," + arbView.getRight() + "," + arbView.getBottom()
                    + "] O[" + overlay.getLeft() + "," + overlay.getTop() + "," + overlay.getRight() + "," + overlay.getBottom()
                    + "] src(" + bLoc[0] + "," + bLoc[1] + ") dst(" + oLoc[0] + "," + oLoc[1] + ")");

            bounds.set(arbView.getLeft(), arbView.getTop(), arbView.getRight(), arbView.getBottom());

            // Set an initial crop rect based on the ARB's position & size
            if ((arbView.getWidth() > 0 && arbView.getHeight() > 0) && overlay.getCurrentSelectionRect() == null) {
                float marginPercent = overlay.getInitialSelectionMarginPercent();
                overlay.setCurrentSelectionRect(new Rect(
                        bounds.left + (int) (Math.abs(arbView.getRight() - arbView.getLeft()) * marginPercent),
                        bounds.top + (int) (Math.abs(arbView.getBottom() - arbView.getTop()) * marginPercent),
                        bounds.right - (int) (Math.abs(arbView.getRight() - arbView.getLeft()) * marginPercent),
                        bounds.bottom - (int) (Math.abs(arbView.getBottom() - arbView.getTop()) * marginPercent)
                ));
            }

            // Runs on every layout, so the overlay redraws against the new bounds.
            overlay.invalidate();
        }
    }
}
