/*
 * Builds a PointF animation from two independent float animations, one for x and one for y.
 * setProgress pushes the same progress to both children, caches their raw values and notifies
 * listeners. computeValue then lets optional per-axis value callbacks override either coordinate.
 * Any axis without a callback or current keyframe falls back to the cached value.
 */
package unnamed;

import android.graphics.PointF;

import java.util.Collections;

public class SplitPointKeyframeAnimation extends KeyframeAnimationBase {

    /**
     * Raw child values captured on the latest setProgress; computeValue reads them for any axis no
     * callback overrides.
     */
    public final PointF fallbackPoint = new PointF();
    /**
     * Reused output object: every getValue returns this same instance, so a caller must copy it to
     * keep a value across frames.
     */
    public final PointF currentPoint = new PointF();
    public final KeyframeAnimationBase xAnimation;
    public final KeyframeAnimationBase yAnimation;
    public KeyframeValueCallback xValueCallback;
    public KeyframeValueCallback yValueCallback;

    public SplitPointKeyframeAnimation(
            KeyframeAnimationBase xAnimation,
            KeyframeAnimationBase yAnimation
    ) {
        // The keyframe list is empty because all values come from the two child animations.
        super(Collections.emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Runs once at construction so both children share a progress and fallbackPoint is filled
        // before the first getValue.
        setProgress(getProgress());
    }

    @Override
    public void setProgress(
            final float progress
    ) {
        // Children are updated before their values are read, so fallbackPoint reflects the new
        // progress. Listeners are notified last.
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        fallbackPoint.set(((Float) xAnimation.getValue()).floatValue(), ((Float) yAnimation.getValue()).floatValue());
        for (int i = 0; i < listeners.size(); i++) {
            ((KeyframeAnimationBase.Listener) listeners.get(i)).onValueChanged();
        }
    }

    @Override
    public PointF getValue() {
        // The keyframe and progress arguments are ignored; the result depends only on the children
        // and callbacks.
        return computeValue(null, 0.0F);
    }

    @Override
    public PointF computeValue(
            final KeyframeData keyframe,
            final float keyProgress
    ) {
        KeyframeData xKeyframe;
        Float x;
        // The x callback is consulted only when it is set and the x animation has a current
        // keyframe; otherwise x stays null.
        if (xValueCallback != null && (xKeyframe = xAnimation.getCurrentKeyframe()) != null) {
            Float xEndFrame = xKeyframe.endFrame;
            KeyframeValueCallback xCallback = xValueCallback;
            float xStartFrame = xKeyframe.startFrame;
            x = (Float) xCallback.resolveValue(
                    xStartFrame,
                    xEndFrame == null ? xStartFrame : xEndFrame.floatValue(),
                    (Float) xKeyframe.startValue,
                    (Float) xKeyframe.endValue,
                    xAnimation.getLinearProgress(),
                    xAnimation.getInterpolatedProgress(),
                    xAnimation.getProgress()
            );
        } else {
            x = null;
        }

        Float y = null;
        if (yValueCallback != null) {
            KeyframeData yKeyframe = yAnimation.getCurrentKeyframe();
            if (yKeyframe != null) {
                Float yEndFrame = yKeyframe.endFrame;
                KeyframeValueCallback yCallback = yValueCallback;
                float yStartFrame = yKeyframe.startFrame;
                y = (Float) yCallback.resolveValue(
                        yStartFrame,
                        yEndFrame == null ? yStartFrame : yEndFrame.floatValue(),
                        (Float) yKeyframe.startValue,
                        (Float) yKeyframe.endValue,
                        yAnimation.getLinearProgress(),
                        yAnimation.getInterpolatedProgress(),
                        yAnimation.getProgress()
                );
            }
        }

        // Each axis is resolved separately. With only an x callback active, the result is
        // (callback x, fallbackPoint.y).
        if (x == null) {
            currentPoint.set(fallbackPoint.x, 0.0F);
        } else {
            currentPoint.set(x.floatValue(), 0.0F);
        }

        if (y == null) {
            currentPoint.set(currentPoint.x, fallbackPoint.y);
        } else {
            currentPoint.set(currentPoint.x, y.floatValue());
        }

        return currentPoint;
    }

    /**
     * Detaches the previous callback before storing and attaching the new one, so at most one x
     * callback is bound here. Passing null just clears it.
     */
    public void setXValueCallback(KeyframeValueCallback valueCallback) {
        KeyframeValueCallback previous = xValueCallback;
        if (previous != null) {
            previous.attach(null);
        }

        xValueCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.attach(this);
        }
    }

    /**
     * Same swap as setXValueCallback, for the y axis.
     */
    public void setYValueCallback(KeyframeValueCallback valueCallback) {
        KeyframeValueCallback previous = yValueCallback;
        if (previous != null) {
            previous.attach(null);
        }

        yValueCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.attach(this);
        }
    }
}
