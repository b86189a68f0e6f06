/*
 * A keyframe animation with no keyframes, whose value comes entirely from its value callback. The
 * callback gets the fixed constantValue as both start and end value, plus the current progress.
 * Listeners are notified only once a callback is set.
 */
package unnamed;

import java.util.Collections;

public class ConstantValueAnimation extends KeyframeAnimationBase {

    public final Object constantValue;

    public ConstantValueAnimation(ValueCallback callback) {
        this(callback, null);
    }

    public ConstantValueAnimation(ValueCallback callback, Object constantValue) {
        // The empty keyframe list means the base class never supplies values, and getKeyframeValue
        // ignores its keyframe argument.
        super(Collections.EMPTY_LIST);
        setValueCallback(callback);
        this.constantValue = constantValue;
    }

    @Override
    public Object getValue() {
        // Both frame arguments are 0, and all three progress arguments receive the same current
        // progress.
        return valueCallback.resolve(0, 0, constantValue, constantValue, getProgress(), getProgress(), getProgress());
    }

    @Override
    public Object getKeyframeValue(Keyframe keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override
    public float getEndProgress() {
        return 1f;
    }

    @Override
    public void notifyListeners() {
        // Without a callback there is nothing to produce a value from, so change notifications are
        // suppressed.
        if (valueCallback != null) super.notifyListeners();
    }

    @Override
    public void setProgress(float value) {
        this.progress = value;
    }

}
