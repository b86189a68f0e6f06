/*
 * Builds a pull-to-refresh container in Compose. PullDownRefreshBox resolves defaults and
 * remembers a refreshing flag and a pull offset as snapshot state. It animates the offset and
 * passes everything to PullDownRefreshContent inside a surface. PullDownRefreshContent lays out a
 * box around the caller's content and, when enabled, attaches a PullDownDragHandler so drags
 * update the shared offset and flag. It then draws an indicator through
 * PullRefreshIndicatorUtils.n whose layer receives the animated offset. The other static helpers
 * read and write that state and resolve indicator colors.
 */
package unnamed;

import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.pullrefresh.PullRefreshState;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.node.ComposeUiNode;

public abstract class PullDownRefreshBoxKt {
    /**
     * Restart entry: replays the resolved arguments with the original defaults mask, passing
     * changed with bit 0 set through ChangedFlags.a.
     */
    public static Unit renderPullDownRefreshBox(androidx.compose.ui.b modifier, boolean refreshing, boolean enabled, PullRefreshColors colors, Callback3 onRefresh, ComposableContent2 content, int changed, int defaults, Composer composer, int changed2) {
        PullDownRefreshBox(modifier, refreshing, enabled, colors, onRefresh, content, composer, ChangedFlags.a(changed | 1), defaults);
        return Unit.a;
    }

    public static Unit indicatorLayer(FloatState animatedOffset, androidx.compose.ui.graphics.l layer) {
        return applyAnimatedOffset(animatedOffset, layer);
    }

    /**
     * Body of the surface lambda; refreshingState and offset are the remembered states shared with
     * the drag handler, and animatedOffset follows offset.
     */
    public static Unit PullDownRefreshContent(boolean enabled, androidx.compose.ui.b modifier, Callback3 onRefresh, BooleanState refreshingState, MutableFloatState offset, float maxOffset, float refreshThreshold, ComposableContent2 content, PullRefreshColors colors, boolean refreshing, FloatState animatedOffset, Composer composer, int changed) {
        boolean allowSkipping = false;
        // The body runs unless this check fails; the first argument is false only when the low two
        // bits of changed equal 2, and the else branch calls composer.n() instead.
        if (composer.f((changed & 3) != 2, changed & 1)) {
            if (ComposeTrace.j()) {
                ComposeTrace.m(2141320146, changed, -1, "com.example.platform.android.epaper.ui.EPaperPullDownRefreshBox.<anonymous> (EPaperPullDownRefreshBox.kt:78)");
            }
            androidx.compose.ui.b scaffoldModifier = null;
            if (enabled) {
                composer.t(-1080675080);
                androidx.compose.ui.b id = SizeKt.e(modifier, 0.0f, 1, null);
                Unit part1 = Unit.a;
                boolean changedHandler = composer.s(onRefresh);
                Object value = composer.N();
                // The handler captures onRefresh, so it is rebuilt when composer.s reports
                // onRefresh or nothing is stored yet; the state objects it also captures are
                // created once in PullDownRefreshBox, so a reused handler still writes to the
                // current ones.
                if (changedHandler || value == Composer.a_4.a()) {
                    PullDownDragHandler dragHandler = new PullDownDragHandler(onRefresh, refreshingState, offset, maxOffset, refreshThreshold);
                    composer.F(dragHandler);
                    value = dragHandler;
                }
                // Drag input is attached only in this branch, so a disabled box neither reacts to
                // drags nor draws the indicator.
                scaffoldModifier = PointerInputEventHandlerHolder.c(id, part1, (PointerInputEventHandler) value);
                composer.q();
            } else {
                composer.t(-1079414310);
                composer.q();
                scaffoldModifier = SizeKt.e(modifier, 0.0f, 1, null);
            }
            Alignments.ContentAlignmentCompanion contentAlignment = Alignments.a_4;
            MeasurePolicy measurePolicy = BoxLayoutKt.h(contentAlignment.e(), false);
            int currentCompositeKeyHash = Long.hashCode(ComposeRuntime.b(composer, 0));
            CompositionContext currentCompositionLocalMap = composer.g();
            androidx.compose.ui.b materializedModifier = ComposedModifierKt.e(composer, scaffoldModifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.s0;
            Callback3 factory = nodeCompanion.b();
            if (composer.B() == null) {
                ComposeRuntime.d();
            }
            composer.k();
            if (composer.z()) {
                composer.Q(factory);
            } else {
                composer.h();
            }
            Composer updater = Updater.b(composer);
            Updater.e(updater, measurePolicy, nodeCompanion.d());
            Updater.e(updater, currentCompositionLocalMap, nodeCompanion.f());
            Updater.e(updater, currentCompositeKeyHash, nodeCompanion.c());
            Updater.d(updater, nodeCompanion.a());
            Updater.e(updater, materializedModifier, nodeCompanion.e());
            BoxScopeType boxScopeType = BoxScopeInstance.a;
            // Content is emitted before the indicator, so the indicator is placed above it in the
            // same box.
            content.invoke(composer, 0);
            if (enabled) {
                composer.t(-32465940);
                MaterialTheme materialTheme = MaterialTheme.a;
                long backgroundColor = resolveBackgroundColor(materialTheme.a(composer, 6), colors);
                long contentColor = resolveContentColor(materialTheme.a(composer, 6), colors);
                // The indicator counts as refreshing when the caller says so or a drag passed the
                // threshold; allowSkipping below ends up equal to this value and is the first
                // argument to PullRefreshUtils.b.
                boolean indicatorRefreshing = refreshing || isRefreshing(refreshingState);
                if (refreshing || isRefreshing(refreshingState)) {
                    allowSkipping = true;
                }
                Object refreshCallback = composer.N();
                Composer.ComposerCompanion companion = Composer.a_4;
                // The PullRefreshState gets a remembered no-op callback; in this file onRefresh
                // reaches only the drag handler.
                if (refreshCallback == companion.a()) {
                    refreshCallback = (Callback3) () -> noOpCallback();
                    composer.F(refreshCallback);
                }
                PullRefreshState pullRefreshState = PullRefreshUtils.b(allowSkipping, (Callback3) refreshCallback, 0.0f, 0.0f, composer, 48, 12);
                androidx.compose.ui.b pullDownIndicatorModifier = boxScopeType.b(androidx.compose.ui.b.a_4, contentAlignment.m());
                boolean indicatorModifierChanged = composer.s(animatedOffset);
                Object layerBlock = composer.N();
                // The layer block closes over animatedOffset and is rebuilt when composer.s flags
                // that state or nothing is stored.
                if (indicatorModifierChanged || layerBlock == companion.a()) {
                    layerBlock = (Mapper) layer -> indicatorLayer(animatedOffset, (androidx.compose.ui.graphics.l) layer);
                    composer.F(layerBlock);
                }
                PullRefreshIndicatorUtils.n(indicatorRefreshing, pullRefreshState, androidx.compose.ui.graphics.k.c(pullDownIndicatorModifier, (Mapper) layerBlock), backgroundColor, contentColor, false, composer, (PullRefreshState.j << 3) | 0, 32);
                composer.q();
            } else {
                composer.t(-31808182);
                composer.q();
            }
            composer.j();
            if (ComposeTrace.j()) {
                ComposeTrace.l();
            }
        } else {
            composer.n();
        }
        return Unit.a;
    }

    public static final void PullDownRefreshBox(androidx.compose.ui.b modifier, boolean refreshing, boolean enabled, PullRefreshColors colors, Callback3 onRefresh, ComposableContent2 content, Composer composer, int changed, int defaults) {
        // $dirty keeps bit 0 and two bits per parameter: 6 modifier, 48 refreshing, 384 enabled,
        // 3072 colors, 24576 onRefresh, 196608 content. A slot already set in changed is kept;
        // otherwise it gets its upper bit when the composer call returns true, its lower bit when
        // false, and both when the parameter is defaulted (colors gets 1024 then).
        int $dirty = changed;
        content.getClass();
        Composer $composer = composer.A(257053673);
        int defaultModifier = defaults & 1;
        if (defaultModifier != 0) {
            $dirty |= 6;
        } else if ((changed & 6) == 0) {
            $dirty |= $composer.s(modifier) ? 4 : 2;
        }
        int defaultRefreshing = defaults & 2;
        if (defaultRefreshing != 0) {
            $dirty |= 48;
        } else if ((changed & 48) == 0) {
            $dirty |= $composer.v(refreshing) ? 32 : 16;
        }
        int defaultEnabled = defaults & 4;
        if (defaultEnabled != 0) {
            $dirty |= 384;
        } else if ((changed & 384) == 0) {
            $dirty |= $composer.v(enabled) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            $dirty |= ((defaults & 8) == 0 && $composer.s(colors)) ? 2048 : 1024;
        }
        int defaultOnRefresh = defaults & 16;
        if (defaultOnRefresh != 0) {
            $dirty |= 24576;
        } else if ((24576 & changed) == 0) {
            $dirty |= $composer.P(onRefresh) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            $dirty |= $composer.P(content) ? 131072 : 65536;
        }
        // 74898 is 2 + 16 + 128 + 1024 + 8192 + 65536, the lower bit of every slot, so the first
        // argument is false only when all six lower bits are set and bit 0 is clear.
        if ($composer.f(($dirty & 74899) != 74898, $dirty & 1)) {
            $composer.R();
            // When bit 0 of changed is set and composer.p() is false, the incoming values stay as
            // passed and no defaults are recomputed.
            if ((changed & 1) != 0 && !$composer.p()) {
                $composer.n();
                if ((defaults & 8) != 0) {
                    $dirty &= -7169;
                }
            } else {
                if (defaultModifier != 0) {
                    modifier = androidx.compose.ui.b.a_4;
                }
                if (defaultRefreshing != 0) {
                    refreshing = false;
                }
                if (defaultEnabled != 0) {
                    enabled = true;
                }
                if ((defaults & 8) != 0) {
                    colors = new PullRefreshColors(0L, 0L, 0L, 0L, 15, null);
                    // -7169 is ~7168 and clears bits 1024, 2048 and 4096, dropping what was
                    // recorded for colors.
                    $dirty &= -7169;
                }
                if (defaultOnRefresh != 0) {
                    Object defaultCallback = $composer.N();
                    if (defaultCallback == Composer.a_4.a()) {
                        // The default onRefresh is a no-op stored on first composition, so later
                        // compositions pass the same instance on to the drag handler.
                        defaultCallback = (Callback3) () -> noOp();
                        $composer.F(defaultCallback);
                    }
                    onRefresh = (Callback3) defaultCallback;
                }
            }
            $composer.H();
            if (ComposeTrace.j()) {
                ComposeTrace.m(257053673, $dirty, -1, "com.example.platform.android.epaper.ui.EPaperPullDownRefreshBox (EPaperPullDownRefreshBox.kt:63)");
            }
            Object refreshingValue = $composer.N();
            Composer.ComposerCompanion companion = Composer.a_4;
            if (refreshingValue == companion.a()) {
                // The flag starts false and is created only when nothing is stored; later
                // compositions reuse the same object, as does offset below.
                refreshingValue = SnapshotStateUtils.j(Boolean.FALSE, null, 2, null);
                $composer.F(refreshingValue);
            }
            BooleanState refreshingState = (BooleanState) refreshingValue;
            Object offsetValue = $composer.N();
            if (offsetValue == companion.a()) {
                offsetValue = SnapshotFloatStateUtils.a(0.0f);
                $composer.F(offsetValue);
            }
            MutableFloatState offset = (MutableFloatState) offsetValue;
            // animatedOffset follows offset through AnimateAsStateKt.d under the label
            // PullToRefreshOffset; the indicator layer reads this value, not offset itself.
            FloatState animatedOffset = AnimateAsStateKt.d(getOffset(offset), AnimationSpecs.l(0.5f, 200.0f, null, 4, null), 0.0f, "PullToRefreshOffset", null, $composer, 3120, 20);
            // Fresh locals are needed because the parameters were reassigned above and Java
            // lambdas may capture only effectively final variables.
            boolean enabledValue = enabled;
            androidx.compose.ui.b modifierValue = modifier;
            Callback3 onRefreshValue = onRefresh;
            PullRefreshColors colorsValue = colors;
            boolean refreshingFlag = refreshing;
            // Pull distance is capped at 300 and a release beyond 120 triggers the refresh.
            SurfaceUtils.d(ComposableLambdas.composableLambda(2141320146, true, (ComposableContent2) (innerComposer, innerChanged) -> PullDownRefreshContent(enabledValue, modifierValue, onRefreshValue, refreshingState, offset, 300.0f, 120.0f, content, colorsValue, refreshingFlag, animatedOffset, (Composer) innerComposer, (Integer) innerChanged), $composer, 54), $composer, 6);
            if (ComposeTrace.j()) {
                ComposeTrace.l();
            }
        } else {
            $composer.n();
        }
        RecomposeScope endRestartGroup = $composer.C();
        if (endRestartGroup != null) {
            // Same capture rule; the restart lambda gets the values as resolved here together with
            // the original changed and defaults.
            androidx.compose.ui.b restartModifier = modifier;
            boolean restartRefreshing = refreshing;
            boolean restartEnabled = enabled;
            PullRefreshColors restartColors = colors;
            Callback3 restartOnRefresh = onRefresh;
            endRestartGroup.a((scopeComposer, scopeChanged) -> renderPullDownRefreshBox(restartModifier, restartRefreshing, restartEnabled, restartColors, restartOnRefresh, content, changed, defaults, (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    public static final Unit noOp() {
        return Unit.a;
    }

    public static final boolean isRefreshing(BooleanState state) {
        return (Boolean) state.getValue();
    }

    public static final void setRefreshing(BooleanState state, boolean value) {
        state.setValue(value);
    }

    /**
     * Reads the raw offset written by the drag handler, not the animated one.
     */
    public static final float getOffset(MutableFloatState state) {
        return state.getFloatValue();
    }

    public static final void setOffset(MutableFloatState state, float value) {
        state.k(value);
    }

    public static final float getAnimatedOffset(FloatState state) {
        return ((Number) state.getValue()).floatValue();
    }

    public static final Unit noOpCallback() {
        return Unit.a;
    }

    /**
     * Hands the current animated offset to the graphics layer's h each time the block runs.
     */
    public static final Unit applyAnimatedOffset(FloatState animatedOffset, androidx.compose.ui.graphics.l graphicsLayer) {
        graphicsLayer.getClass();
        graphicsLayer.h(getAnimatedOffset(animatedOffset));
        return Unit.a;
    }

    /**
     * These read and write helpers add one layer over the accessors above and are what
     * PullDownDragHandler calls.
     */
    public static final boolean readRefreshing(BooleanState state) {
        return isRefreshing(state);
    }

    public static final void writeRefreshing(BooleanState state, boolean value) {
        setRefreshing(state, value);
    }

    public static final float readOffset(MutableFloatState state) {
        return getOffset(state);
    }

    public static final void writeOffset(MutableFloatState state, float value) {
        setOffset(state, value);
    }

    /**
     * Passes two of the PullRefreshColors values to the scheme's b and reads the resulting
     * ColorValue as a long; resolveBackgroundColor does the same with the other two values.
     */
    public static final long resolveContentColor(ColorScheme scheme, PullRefreshColors colors) {
        scheme.getClass();
        colors.getClass();
        return unboxContentColor(scheme.b(colors.b(), colors.a()));
    }

    public static final long unboxContentColor(ColorState colorState) {
        return ((ColorValue) colorState.getValue()).x();
    }

    public static final long resolveBackgroundColor(ColorScheme scheme, PullRefreshColors colors) {
        scheme.getClass();
        colors.getClass();
        return unboxBackgroundColor(scheme.b(colors.d(), colors.c()));
    }

    public static final long unboxBackgroundColor(ColorState colorState) {
        return ((ColorValue) colorState.getValue()).x();
    }
}
