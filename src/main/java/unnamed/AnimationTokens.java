/*
 * Holds shared tween presets and a helper that drives an Animatable toward a target value. The
 * helper picks an animation spec from two optional inputs. It returns either the coroutine
 * suspension marker or UnitValue.INSTANCE, so it can act as a suspending call. The three presets
 * differ only in duration and easing.
 */
package unnamed;

import androidx.compose.animation.core.Animatable;

public abstract class AnimationTokens {
    /**
     * Cubic curve with control points (0.4, 0) and (0.6, 1), shared by the medium and quick eased
     * presets.
     */
    public static final FloatInterpolator standardEasing = new CubicBezierCurve(0.4F, 0.0F, 0.6F, 1.0F);
    public static final DurationTweenSpec quickTweenSpec = new DurationTweenSpec(120, 0, EasingPresets.defaultEasing(), 2, null);
    public static final DurationTweenSpec mediumTweenSpec = new DurationTweenSpec(150, 0, standardEasing, 2, null);
    public static final DurationTweenSpec quickEasedTweenSpec = new DurationTweenSpec(120, 0, standardEasing, 2, null);

    public static final DurationTweenSpec getQuickTweenSpec() {
        return quickTweenSpec;
    }

    public static final DurationTweenSpec getMediumTweenSpec() {
        return mediumTweenSpec;
    }

    public static final DurationTweenSpec getQuickEasedTweenSpec() {
        return quickEasedTweenSpec;
    }

    /**
     * The color spec wins when both inputs are non-null. With neither, the call goes to
     * animatable.s with no spec. Either way the target is wrapped with DpUnit.of first.
     */
    public static final Object animateTo(Animatable animatable, float newValue, ProcessingInput animationSpec, ProcessingInput colorAnimationSpec, SuspendCallback continuation) {
        AnimSpec spec;
        if (colorAnimationSpec != null) {
            spec = AnimationSpecMapper.INSTANCE.fromColorSpec(colorAnimationSpec);
        } else if (animationSpec != null) {
            spec = AnimationSpecMapper.INSTANCE.fromSpec(animationSpec);
        } else {
            spec = null;
        }

        if (spec != null) {
            Object result = Animatable.f(animatable, DpUnit.of(newValue), spec, null, null, continuation, 12, null);
            // Hand the suspension marker back to the caller while the animation is still running.
            if (result == CoroutineMarkers.suspended()) {
                return result;
            }
            return UnitValue.INSTANCE;
        }

        Object result = animatable.s(DpUnit.of(newValue), continuation);
        if (result == CoroutineMarkers.suspended()) {
            return result;
        }
        return UnitValue.INSTANCE;
    }
}
