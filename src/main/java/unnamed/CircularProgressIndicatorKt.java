/*
 * Draws an indeterminate circular progress indicator as a Compose composable. The body resolves
 * defaulted parameters, builds the stroke description and four animated values from one infinite
 * transition, and hands a remembered draw lambda to Canvas. Each frame the lambda paints a
 * full-circle track, then one arc. The arc's start combines a stepped rotation, a base rotation
 * and the start keyframes, and its sweep is the gap between the two keyframe curves.
 * drawArcSegment insets every arc by half the stroke width. After each composition a restart
 * lambda is registered that re-enters the composable with the resolved values.
 */
package unnamed;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

public abstract class CircularProgressIndicatorKt {
    public static final CubicBezierEasing EASING_1;
    public static final CubicBezierEasing EASING_2;
    public static final CubicBezierEasing EASING_3;
    public static final CubicBezierEasing EASING_4;
    public static final CubicBezierEasing EASING_5;
    public static final float DEFAULT_STROKE = ProgressIndicatorDefaults.INSTANCE.getStrokeWidth();
    public static final float DEFAULT_WIDTH = Dp.of(240.0f);
    /**
     * Fixed canvas dimension given to the canvas modifier; drawHead also uses half of it as the
     * radius when turning the stroke width into an angle.
     */
    public static final float DEFAULT_SIZE = Dp.of(40.0f);

    /**
     * i2 carries the caller's change flags in one 3-bit slot per parameter plus bit 0: modifier at
     * mask 6, color 48, strokeWidth 384, backgroundColor 3072 and strokeCap 24576. i3 has one bit
     * per parameter left to its default: 1 modifier, 2 color, 4 strokeWidth, 8 backgroundColor and
     * 16 strokeCap.
     */
    public static final void CircularProgressIndicator(androidx.compose.ui.b modifier, long j, float f, long j2, int i, Composer composer, final int i2, final int i3) {
        float f2;
        int i4;
        int i5;
        int i6;
        androidx.compose.ui.b modifier2;
        long backgroundColor;
        float strokeWidth;
        long color;
        int strokeCap;
        Composer activeComposer = composer.startRestartGroup(-1119119072);
        // A defaulted modifier gets the static pattern 6 without asking the composer; otherwise,
        // unless the caller already filled the slot, 4 records changed and 2 unchanged.
        int i7 = i3 & 1;
        if (i7 != 0) {
            i4 = i2 | 6;
        } else {
            if ((i2 & 6) == 0) {
                i4 = i2 | (activeComposer.changed(modifier) ? 4 : 2);
            } else {
                i4 = i2;
            }
        }
        if ((i2 & 48) == 0) {
            // Color is only compared when it is not defaulted; a defaulted color records 16
            // (unchanged) because it is resolved from the theme below.
            i4 |= (i3 & 2) == 0 && activeComposer.changedLong(j) ? 32 : 16;
        }
        int i8 = i3 & 4;
        if (i8 != 0) {
            i4 |= 384;
        } else if ((i2 & 384) == 0) {
            i4 |= activeComposer.changedFloat(f) ? 256 : 128;
        }
        int i9 = i3 & 8;
        if (i9 != 0) {
            i4 |= 3072;
            f2 = f;
        } else {
            f2 = f;
            if ((i2 & 3072) == 0) {
                i4 |= activeComposer.changedLong(j2) ? 2048 : 1024;
            }
        }
        // strokeCap follows the same scheme, with 16384 for changed and 8192 for unchanged or
        // defaulted.
        if ((i2 & 24576) == 0) {
            if ((i3 & 16) != 0 || !activeComposer.changedInt(i)) {
                i5 = i;
                i6 = 8192;
            } else {
                i5 = i;
                i6 = 16384;
            }
            i4 |= i6;
        } else {
            i5 = i;
        }
        int i10 = i4;
        // Masking with 9363 keeps bit 0 and the low bit of each slot, so the first argument is
        // false only when every slot reads unchanged or static and bit 0 is clear. A changed code
        // such as 4 clears its masked bit and forces the body to run.
        if (activeComposer.shouldExecute((i10 & 9363) != 9362, i10 & 1)) {
            activeComposer.startDefaults();
            // Defaults are computed on a fresh call; when the restart lambda re-enters with bit 0
            // set, the values resolved earlier are kept unless the composer marks defaults
            // invalid.
            if ((i2 & 1) == 0 || activeComposer.getDefaultsInvalid()) {
                androidx.compose.ui.b modifier3 = i7 != 0 ? androidx.compose.ui.b.a_4 : modifier;
                if ((i3 & 2) != 0) {
                    j = MaterialTheme.INSTANCE.getColors(activeComposer, 6).getPrimary();
                    // The theme color has no caller flag, so its slot is cleared; the draw-block
                    // check below then falls back to changedLong for color.
                    i10 &= -113;
                }
                if (i8 != 0) {
                    f2 = ProgressIndicatorDefaults.INSTANCE.getStrokeWidth();
                }
                if (i9 != 0) {
                    backgroundColor = Color.Companion.getTransparent();
                } else {
                    backgroundColor = j2;
                }
                color = j;
                if ((i3 & 16) != 0) {
                    strokeCap = StrokeCap.Companion.getSquare();
                    // Same slot clearing for strokeCap when Square is taken as the default.
                    i10 &= -57345;
                } else {
                    strokeCap = i5;
                }
                modifier2 = modifier3;
                strokeWidth = f2;
            } else {
                // On a restart with valid defaults, the previously resolved arguments arrive as
                // parameters and are used as they are; the slots of theme-derived defaults are
                // still cleared so the later checks read them the same way.
                activeComposer.skipToGroupEnd();
                if ((i3 & 2) != 0) {
                    i10 &= -113;
                }
                if ((i3 & 16) != 0) {
                    i10 &= -57345;
                }
                modifier2 = modifier;
                strokeWidth = f2;
                color = j;
                backgroundColor = j2;
                strokeCap = i5;
            }
            activeComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1119119072, i10, -1, "androidx.compose.material.CircularProgressIndicator (ProgressIndicator.kt:353)");
            }
            Density density = (Density) activeComposer.consume(CompositionLocalsKt.d());
            // The stroke width is converted from dp to pixels with the current Density; the cap
            // comes from the resolved strokeCap and the remaining arguments take their defaults.
            ProgressArguments progressArguments = new ProgressArguments(density.toPx(strokeWidth), 0.0f, strokeCap, 0, null, 26, null);
            InfiniteTransition transition = androidx.compose.animation.core.d.g(null, activeComposer, 0, 1);
            // rotation is an integer state fed the range 0 to 5 and an endlessly repeating 6660 ms
            // linear tween; the draw lambda multiplies it by 216 degrees.
            FloatState rotation = androidx.compose.animation.core.d.d(transition, 0, 5, VectorConvertersKt.getVectorConverter(IntCompanionObject.INSTANCE), AnimationSpecKt.infiniteRepeatable$default(AnimationSpecKt.tween$default(6660, 0, EasingKt.getLinearEasing(), 2, null), null, 0L, 6, null), null, activeComposer, InfiniteTransition.f | 432 | (InfiniteRepeatableSpec.$stable << 12), 16);
            // baseRotation is fed the range 0 to 286 and a repeating 1332 ms linear tween,
            // matching the keyframe cycle length.
            FloatState baseRotation = androidx.compose.animation.core.d.c(transition, 0.0f, 286.0f, AnimationSpecKt.infiniteRepeatable$default(AnimationSpecKt.tween$default(1332, 0, EasingKt.getLinearEasing(), 2, null), null, 0L, 6, null), null, activeComposer, InfiniteTransition.f | 432 | (InfiniteRepeatableSpec.$stable << 9), 8);
            Composer.ComposerCompanion composerCompanion = Composer.Companion;
            // The keyframe builders are stored in composer slots on first composition and reused
            // afterwards, so the same function objects reach the transition on every
            // recomposition.
            Object endAngleKeyframes = activeComposer.rememberedValue();
            if (endAngleKeyframes == composerCompanion.getEmpty()) {
                endAngleKeyframes = (Mapper) obj -> CircularProgressIndicatorKt.CircularProgressIndicator_LxG7B9w$lambda$22$lambda$18((KeyframesSpec.KeyframesSpecConfig) obj);
                activeComposer.updateRememberedValue(endAngleKeyframes);
            }
            Mapper mapper = (Mapper) endAngleKeyframes;
            // endAngle and startAngle share the 0 to 290 range and the 1332 ms cycle; only their
            // keyframe timing differs, as set in the two builder methods.
            FloatState endAngle = androidx.compose.animation.core.d.c(transition, 0.0f, 290.0f, AnimationSpecKt.infiniteRepeatable$default(AnimationSpecKt.keyframes(mapper), null, 0L, 6, null), null, activeComposer, InfiniteTransition.f | 432 | (InfiniteRepeatableSpec.$stable << 9), 8);
            Object startAngleKeyframes = activeComposer.rememberedValue();
            if (startAngleKeyframes == composerCompanion.getEmpty()) {
                startAngleKeyframes = (Mapper) obj -> CircularProgressIndicatorKt.CircularProgressIndicator_LxG7B9w$lambda$22$lambda$20((KeyframesSpec.KeyframesSpecConfig) obj);
                activeComposer.updateRememberedValue(startAngleKeyframes);
            }
            Mapper mapper2 = (Mapper) startAngleKeyframes;
            FloatState startAngle = androidx.compose.animation.core.d.c(transition, 0.0f, 290.0f, AnimationSpecKt.infiniteRepeatable$default(AnimationSpecKt.keyframes(mapper2), null, 0L, 6, null), null, activeComposer, InfiniteTransition.f | 432 | (InfiniteRepeatableSpec.$stable << 9), 8);
            androidx.compose.ui.b sizedModifier = SizeKt.o(ProgressSemanticsKt.progressSemantics(modifier2), DEFAULT_SIZE);
            boolean backgroundChanged = (i10 & 7168) == 2048;
            long j4 = color;
            long j5 = backgroundColor;
            // The draw lambda is rebuilt when any captured input changes: the stroke description
            // instance, any animated state object, or a changed flag for backgroundColor or
            // strokeWidth. For color, either its changed flag decides or, when the slot was
            // cleared, changedLong does. Example: slot 16 gives 16^48 = 32, which is not above 32,
            // and 16&48 is not 32, so color counts as unchanged.
            boolean z = activeComposer.changedInstance(progressArguments) | backgroundChanged | activeComposer.changed(rotation) | activeComposer.changed(endAngle) | activeComposer.changed(startAngle) | activeComposer.changed(baseRotation) | (i10 & 896) == 256 | ((((i10 & 112) ^ 48) > 32 && activeComposer.changedLong(j4)) || (i10 & 48) == 32);
            Object drawBlock = activeComposer.rememberedValue();
            if (z || drawBlock == composerCompanion.getEmpty()) {
                drawBlock = (Mapper) obj -> CircularProgressIndicatorKt.CircularProgressIndicator_LxG7B9w$lambda$22$lambda$21(j5, progressArguments, strokeWidth, j4, rotation, endAngle, startAngle, baseRotation, (DrawScope) obj);
                activeComposer.updateRememberedValue(drawBlock);
            }
            CanvasKt.Canvas(sizedModifier, (Mapper) drawBlock, activeComposer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            activeComposer.skipToGroupEnd();
            modifier2 = modifier;
            strokeWidth = f2;
            color = j;
            backgroundColor = j2;
            strokeCap = i5;
        }
        RecomposeScope scopeState = activeComposer.endRestartGroup();
        if (scopeState != null) {
            final long j6 = color;
            final float f3 = strokeWidth;
            final long j7 = backgroundColor;
            final int i12 = strokeCap;
            final androidx.compose.ui.b modifier4 = modifier2;
            // The restart lambda captures the resolved values rather than the raw arguments and
            // re-calls with bit 0 set, so defaults are not recomputed on recomposition.
            scopeState.updateScope((obj, obj2) -> CircularProgressIndicatorKt.CircularProgressIndicator_LxG7B9w$lambda$23(modifier4, j6, f3, j7, i12, i2, i3, (Composer) obj, ((Integer) obj2).intValue()));
        }
    }

    /**
     * All four readers unbox the state's Number the same way; intValueOf truncates to an int,
     * which keeps the rotation on whole steps.
     */
    public static final int intValueOf(FloatState floatState) {
        return ((Number) floatState.getValue()).intValue();
    }

    public static final float floatValueOf(FloatState floatState) {
        return ((Number) floatState.getValue()).floatValue();
    }

    public static final float floatValueOfSweep(FloatState floatState) {
        return ((Number) floatState.getValue()).floatValue();
    }

    public static final float floatValueOfEnd(FloatState floatState) {
        return ((Number) floatState.getValue()).floatValue();
    }

    /**
     * The track is the full 360 degree circle in the background color; with the default
     * Transparent background it paints nothing visible.
     */
    public static final void drawTrack(DrawScope drawScope, long j, ProgressArguments progressArguments) {
        drawArcSegment(drawScope, 0.0f, 360.0f, j, progressArguments);
    }

    /**
     * Only the width half of the packed size (its upper 32 bits) is read, so the arc box is a
     * square with side width minus stroke, offset by half the stroke on both axes. Each packed
     * long carries the same float in both halves. Example: width 40 px and stroke 4 px give offset
     * (2, 2) and a 36 by 36 box.
     */
    public static final void drawArcSegment(DrawScope drawScope, float f, float f2, long j, ProgressArguments progressArguments) {
        float halfStroke = progressArguments.getWidth() / 2.0f;
        float fIntBitsToFloat = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) - (2 * halfStroke);
        DrawScope.drawArc$default(drawScope, j, f, f2, false, Offset.of((Float.floatToRawIntBits(halfStroke) & 4294967295L) | ((long) Float.floatToRawIntBits(halfStroke) << 32)), Size.of((4294967295L & Float.floatToRawIntBits(fIntBitsToFloat)) | ((long) Float.floatToRawIntBits(fIntBitsToFloat) << 32)), 0.0f, progressArguments, null, 0, 832, null);
    }

    /**
     * For caps other than Butt, the start moves forward by half the stroke's angular width at the
     * default radius. The stroke width divided by half of DEFAULT_SIZE gives radians, 57.29578
     * converts them to degrees, and 0.5 halves the result; width 4 against 20 gives about 5.73
     * degrees. The sweep is floored at 0.1 so an arc is still drawn when both angles coincide.
     */
    public static final void drawHead(DrawScope drawScope, float f, float f2, float f3, long j, ProgressArguments progressArguments) {
        drawArcSegment(drawScope, f + (StrokeCap.equalsImpl(progressArguments.getCap(), StrokeCap.Companion.getButt()) ? 0.0f : (f2 / Dp.of(DEFAULT_SIZE / 2.0f)) * 57.29578f * 0.5f), Math.max(f3, 0.1f), j, progressArguments);
    }

    /**
     * End-angle curve: eased by EASING_5 from 0 at 0 ms to 290 at 666 ms, then held at 290 for the
     * rest of the 1332 ms cycle.
     */
    public static final Unit CircularProgressIndicator_LxG7B9w$lambda$22$lambda$18(KeyframesSpec.KeyframesSpecConfig config) {
        config.setDurationMillis(1332);
        config.with(config.at(0.0f, 0), EASING_5);
        config.at(290.0f, 666);
        return Unit.INSTANCE;
    }

    /**
     * Start-angle curve: holds 0 for the first 666 ms, then eases with EASING_5 to 290 at the end
     * of the cycle, so the arc grows in the first half and shrinks in the second.
     */
    public static final Unit CircularProgressIndicator_LxG7B9w$lambda$22$lambda$20(KeyframesSpec.KeyframesSpecConfig config) {
        config.setDurationMillis(1332);
        config.with(config.at(0.0f, 666), EASING_5);
        config.at(290.0f, config.getDurationMillis());
        return Unit.INSTANCE;
    }

    /**
     * Example with rotation step 3, base 100, end 200 and start 50: the step offset is 648 % 360 =
     * 288, the head starts at 288 − 90 + 100 + 50 = 348, and the sweep is |200 − 50| = 150.
     */
    public static final Unit CircularProgressIndicator_LxG7B9w$lambda$22$lambda$21(long j, ProgressArguments progressArguments, float f, long j2, FloatState floatState, FloatState floatState2, FloatState floatState3, FloatState floatState4, DrawScope drawScope) {
        drawTrack(drawScope, j, progressArguments);
        float fFloatValueOf = (intValueOf(floatState) * 216.0f) % 360.0f;
        float fAbs = Math.abs(floatValueOfSweep(floatState2) - floatValueOfEnd(floatState3));
        float fFloatValueOf2 = fFloatValueOf + (-90.0f) + floatValueOf(floatState4);
        drawHead(drawScope, fFloatValueOf2 + floatValueOfEnd(floatState3), f, fAbs, j2, progressArguments);
        return Unit.INSTANCE;
    }

    public static final Unit CircularProgressIndicator_LxG7B9w$lambda$23(androidx.compose.ui.b modifier, long j, float f, long j2, int i, int i2, int i3, Composer composer, int i4) {
        CircularProgressIndicator(modifier, j, f, j2, i, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1), i3);
        return Unit.INSTANCE;
    }

    static {
        EASING_1 = new CubicBezierEasing(0.2f, 0.0f, 0.8f, 1.0f);
        EASING_2 = new CubicBezierEasing(0.4f, 0.0f, 1.0f, 1.0f);
        EASING_3 = new CubicBezierEasing(0.0f, 0.0f, 0.65f, 1.0f);
        EASING_4 = new CubicBezierEasing(0.1f, 0.0f, 0.45f, 1.0f);
        EASING_5 = new CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f);
    }
}
