/*
 * Draws a row of five playback buttons with Jetpack Compose: previous, rewind 10s, play/pause,
 * forward 10s and next. PlayerControls is the recomposition entry point and forwards to
 * PlayerControlsContent. That method records per-parameter change bits, skips work when nothing
 * changed, substitutes defaults for omitted arguments and emits one row layout node holding five
 * IconButtons. Each button's content is a remembered composable lambda that calls one of the
 * *ButtonContent functions to draw a themed icon. The theme is read once per run and shared by all
 * five lambdas.
 */
package unnamed;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;

import com.selsadex.amplifyplayer.UIPlaybackState;

public abstract class PlayerControlsKt {
    /**
     * Called by the restart scope registered at the end of PlayerControlsContent, and it returns
     * Unit to fit that lambda's shape. OR-ing 1 into the change flags sets bit 0, which makes the
     * skip check below fail, so the rerun always executes the body.
     */
    public static Unit PlayerControls(UIPlaybackState playbackState, Modifier modifier, boolean dimPrevious, boolean disableNext, Callback3 onPlayPause, Callback3 onPrevious, Callback3 onNext, Callback3 onRewind, Callback3 onForward, int changed, int defaults, Composer composer, int changedFlags) {
        PlayerControlsContent(playbackState, modifier, dimPrevious, disableNext, onPlayPause, onPrevious, onNext, onRewind, onForward, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    public static final void PlayerControlsContent(final UIPlaybackState playbackState, Modifier modifier, boolean dimPrevious, boolean disableNext, Callback3 onPlayPause, Callback3 onPrevious, Callback3 onNext, Callback3 onRewind, Callback3 onForward, Composer composer, final int changed, final int defaults) {
        Modifier resolvedModifier;
        Composer startedComposer = composer.startRestartGroup(1607790874);
        // Collect which parameters changed since the last composition.
        int dirty = (changed & 6) == 0 ? (startedComposer.changed(playbackState.ordinal()) ? 4 : 2) | changed : changed;
        // A set bit in defaults, equal to 1 shifted by the parameter index, marks an omitted
        // argument. Its slot gets both bits (48 = 16 | 32), so it never blocks skipping, and its
        // value is filled in further down.
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= startedComposer.changed(modifier) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= startedComposer.changed(dimPrevious) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= startedComposer.changed(disableNext) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= startedComposer.changedInstance(onPlayPause) ? 16384 : 8192;
        }
        if ((defaults & 32) != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= startedComposer.changedInstance(onPrevious) ? 131072 : 65536;
        }
        if ((defaults & 64) != 0) {
            dirty |= 1572864;
        } else if ((changed & 1572864) == 0) {
            dirty |= startedComposer.changedInstance(onNext) ? 1048576 : 524288;
        }
        if ((defaults & 128) != 0) {
            dirty |= 12582912;
        } else if ((changed & 12582912) == 0) {
            dirty |= startedComposer.changedInstance(onRewind) ? 8388608 : 4194304;
        }
        if ((defaults & 256) != 0) {
            dirty |= 100663296;
        } else if ((changed & 100663296) == 0) {
            dirty |= startedComposer.changedInstance(onForward) ? 67108864 : 33554432;
        }
        // The mask keeps bit 0 plus each slot's "same" bit, and 38347922 is the sum of all nine
        // "same" bits. The body is therefore skipped only when every argument is unchanged or
        // defaulted and bit 0 is clear. Example: a new modifier sets 32 instead of 16, so the
        // masked value lacks 16 and the row is rebuilt.
        if (startedComposer.shouldExecute((dirty & 38347923) != 38347922, dirty & 1)) {
            // Defaults are applied only on the executing path: Modifier.Companion for the
            // modifier, and false for both flags.
            resolvedModifier = (defaults & 2) != 0 ? Modifier.Companion : modifier;
            if ((defaults & 4) != 0) {
                dimPrevious = false;
            }
            if ((defaults & 8) != 0) {
                disableNext = false;
            }
            // Each omitted callback becomes a no-op lambda stored in the composition's remembered
            // slots, so the same instance is reused on later runs. The remember blocks read slots
            // in sequence, so their order must stay fixed.
            if ((defaults & 16) != 0) {
                Object remembered = startedComposer.rememberedValue();
                if (remembered == Composer.Companion.getEmpty()) {
                    remembered = (Callback3) () -> emptyPlaybackAction();
                    startedComposer.updateRememberedValue(remembered);
                }
                onPlayPause = (Callback3) remembered;
            }
            if ((defaults & 32) != 0) {
                Object remembered2 = startedComposer.rememberedValue();
                if (remembered2 == Composer.Companion.getEmpty()) {
                    remembered2 = (Callback3) () -> emptyPreviousAction();
                    startedComposer.updateRememberedValue(remembered2);
                }
                onPrevious = (Callback3) remembered2;
            }
            if ((defaults & 64) != 0) {
                Object remembered3 = startedComposer.rememberedValue();
                if (remembered3 == Composer.Companion.getEmpty()) {
                    remembered3 = (Callback3) () -> emptyNextAction();
                    startedComposer.updateRememberedValue(remembered3);
                }
                onNext = (Callback3) remembered3;
            }
            if ((defaults & 128) != 0) {
                Object remembered4 = startedComposer.rememberedValue();
                if (remembered4 == Composer.Companion.getEmpty()) {
                    remembered4 = (Callback3) () -> emptyRewindAction();
                    startedComposer.updateRememberedValue(remembered4);
                }
                onRewind = (Callback3) remembered4;
            }
            if ((defaults & 256) != 0) {
                Object remembered5 = startedComposer.rememberedValue();
                if (remembered5 == Composer.Companion.getEmpty()) {
                    remembered5 = (Callback3) () -> emptyForwardAction();
                    startedComposer.updateRememberedValue(remembered5);
                }
                onForward = (Callback3) remembered5;
            }
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(1607790874, dirty, -1, "com.selsadex.amplifyplayer.v2.components.PlayerControls (PlayerControls.kt:29)");
            }
            PlayerTheme theme = PlayerThemeProvider.INSTANCE.getTheme(startedComposer, 6);
            // Only ShowBuffering matters here: it decides the play/pause button's third IconButton
            // argument below, while PlaybackSliderContent still receives the full state.
            boolean buffering = playbackState == UIPlaybackState.ShowBuffering;
            MeasurePolicy measurePolicy = RowColumnPolicy.rowMeasurePolicy(ArrangementFactory.INSTANCE.getHorizontalArrangement(), Alignments.Companion.getVerticalAlignment(), startedComposer, 54);
            int keyHash = Long.hashCode(ComposeRuntime.currentCompositeKeyHashCode(startedComposer, 0));
            CompositionLocalMap localMap = startedComposer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(startedComposer, resolvedModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Callback3 constructor = companion.getConstructor();
            // Emitting a layout node needs an applier, and ComposeRuntime.invalidApplier is called
            // when there is none.
            if (startedComposer.getApplier() == null) {
                ComposeRuntime.invalidApplier();
            }
            startedComposer.startReusableNode();
            // On first insertion a new node is built from the ComposeUiNode constructor; on
            // recomposition the existing node is reused.
            if (startedComposer.getInserting()) {
                startedComposer.createNode(constructor);
            } else {
                startedComposer.useNode();
            }
            Composer updater = Updater.b(startedComposer);
            Updater.e(updater, measurePolicy, companion.getSetMeasurePolicy());
            Updater.e(updater, localMap, companion.getSetResolvedCompositionLocals());
            Updater.e(updater, keyHash, companion.getSetCompositeKeyHash());
            Updater.d(updater, companion.a());
            Updater.e(updater, materialized, companion.getSetModifier());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // This one icon modifier is shared by the previous, rewind, forward and next icons;
            // play/pause builds its own inside PlaybackSliderContent.
            final Modifier iconModifier = SizeKt.o(modifierCompanion, Dp.m(32.0F));
            Modifier previousButtonModifier = SizeKt.o(modifierCompanion, Dp.m(48.0F));
            // dimPrevious may have been reassigned by the defaults step, and Java lambdas capture
            // only effectively final variables, so this copy holds the resolved value.
            final boolean dimPreviousValue = dimPrevious;
            // Lambda key 1797238556 matches the trace key inside PreviousButtonContent, and every
            // other button's lambda key pairs with its content function's trace key in the same
            // way.
            ComposableLambda previousContent = ComposableLambdas.rememberComposableLambda(1797238556, true, (ComposableContent2) (innerComposer, innerChanged) -> PreviousButtonContent(theme, dimPreviousValue, iconModifier, (Composer) innerComposer, (Integer) innerChanged), startedComposer, 54);
            // Buttons are emitted in row order from left to right. (dirty >> 15) & 14 moves
            // onPrevious's slot (bits 16-17) down to bits 1-2, IconButton's first-argument slot: a
            // changed callback gives 131072 >> 15 = 4, an unchanged one 65536 >> 15 = 2. Defaults
            // mask 60 marks arguments 2 to 5 as omitted, so the false passed third does not apply.
            PlayerButton.IconButton(onPrevious, previousButtonModifier, false, null, null, null, previousContent, startedComposer, ((dirty >> 15) & 14) | 1572912, 60);
            // Same pattern: >> 21 brings onRewind's bits 22-23 down, for example 4194304 >> 21 = 2
            // for an unchanged callback.
            PlayerButton.IconButton(onRewind, SizeKt.o(modifierCompanion, Dp.m(48.0F)), false, null, null, null, ComposableLambdas.rememberComposableLambda(-2026620141, true, (ComposableContent2) (innerComposer, innerChanged) -> RewindButtonContent(theme, iconModifier, (Composer) innerComposer, (Integer) innerChanged), startedComposer, 54), startedComposer, ((dirty >> 21) & 14) | 1572912, 60);
            // >> 12 brings onPlayPause's bits 13-14 down (8192 >> 12 = 2). Mask 56 leaves the
            // third argument supplied, so !buffering takes effect here.
            PlayerButton.IconButton(onPlayPause, SizeKt.o(modifierCompanion, Dp.m(48.0F)), !buffering, null, null, null, ComposableLambdas.rememberComposableLambda(-211132652, true, (ComposableContent2) (innerComposer, innerChanged) -> PlaybackSliderContent(playbackState, theme, (Composer) innerComposer, (Integer) innerChanged), startedComposer, 54), startedComposer, ((dirty >> 12) & 14) | 1572912, 56);
            // >> 24 brings onForward's bits 25-26 down, for example 67108864 >> 24 = 4 when the
            // callback changed.
            PlayerButton.IconButton(onForward, SizeKt.o(modifierCompanion, Dp.m(48.0F)), false, null, null, null, ComposableLambdas.rememberComposableLambda(1604354837, true, (ComposableContent2) (innerComposer, innerChanged) -> ForwardButtonContent(theme, iconModifier, (Composer) innerComposer, (Integer) innerChanged), startedComposer, 54), startedComposer, ((dirty >> 24) & 14) | 1572912, 60);
            Modifier nextButtonModifier = SizeKt.o(modifierCompanion, Dp.m(48.0F));
            // Final copy for the lambda, for the same reason as dimPreviousValue.
            final boolean disableNextValue = disableNext;
            // >> 18 brings onNext's bits 19-20 down. With mask 56, !disableNext is applied as the
            // third argument, while NextButtonContent separately tints the icon.
            PlayerButton.IconButton(onNext, nextButtonModifier, !disableNext, null, null, null, ComposableLambdas.rememberComposableLambda(-875124970, true, (ComposableContent2) (innerComposer, innerChanged) -> NextButtonContent(theme, disableNextValue, iconModifier, (Composer) innerComposer, (Integer) innerChanged), startedComposer, 54), startedComposer, ((dirty >> 18) & 14) | 1572912, 56);
            // Closes the node opened by startReusableNode; the five buttons emitted since then are
            // its children.
            startedComposer.endNode();
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            // On the skip path the earlier content stays in place and the caller's values flow
            // into the restart lambda. Because defaults is passed through unchanged, a later rerun
            // applies the defaults again.
            startedComposer.skipToGroupEnd();
            resolvedModifier = modifier;
        }
        // A non-null scope receives a lambda that reruns PlayerControls with the values captured
        // below, the caller's original changed and defaults, and the composer's new flags.
        ScopeUpdateScope scope = startedComposer.endRestartGroup();
        if (scope != null) {
            // Several parameters may have been reassigned above, so final copies are needed for
            // the lambda to capture them.
            final Modifier restartModifier = resolvedModifier;
            final boolean restartDimPrevious = dimPrevious;
            final boolean restartDisableNext = disableNext;
            final Callback3 restartOnPlayPause = onPlayPause;
            final Callback3 restartOnPrevious = onPrevious;
            final Callback3 restartOnNext = onNext;
            final Callback3 restartOnRewind = onRewind;
            final Callback3 restartOnForward = onForward;
            scope.updateScope((innerComposer, innerChanged) -> PlayerControls(playbackState, restartModifier, restartDimPrevious, restartDisableNext, restartOnPlayPause, restartOnPrevious, restartOnNext, restartOnRewind, restartOnForward, changed, defaults, (Composer) innerComposer, (Integer) innerChanged));
        }
    }

    /**
     * No-op used as the default forward callback; the four similar methods below play the same
     * role for the other buttons when the caller omits them.
     */
    public static final Unit emptyForwardAction() {
        return Unit.INSTANCE;
    }

    /**
     * Default for an omitted onNext.
     */
    public static final Unit emptyNextAction() {
        return Unit.INSTANCE;
    }

    /**
     * Default for an omitted onPlayPause.
     */
    public static final Unit emptyPlaybackAction() {
        return Unit.INSTANCE;
    }

    /**
     * Default for an omitted onPrevious.
     */
    public static final Unit emptyPreviousAction() {
        return Unit.INSTANCE;
    }

    /**
     * Default for an omitted onRewind.
     */
    public static final Unit emptyRewindAction() {
        return Unit.INSTANCE;
    }

    /**
     * Runs unless changed has its low two bits equal to 2: a value of 2 skips, while 0 or 3 run.
     * dimmed only changes the tint, choosing the theme's disabled color over its icon color.
     */
    public static final Unit PreviousButtonContent(PlayerTheme theme, boolean dimmed, Modifier iconModifier, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(1797238556, changed, -1, "com.selsadex.amplifyplayer.v2.components.PlayerControls.<anonymous>.<anonymous> (PlayerControls.kt:41)");
            }
            PlayerIcon.Icon(PainterResources.painterResource(theme.getPreviousIcon(), composer, 0), "Previous", iconModifier, dimmed ? theme.getDisabledColor() : theme.getIconColor(), composer, Painter.$stable | 432, 0);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same skip rule as PreviousButtonContent; rewind is never dimmed, so the tint is always the
     * theme's icon color.
     */
    public static final Unit RewindButtonContent(PlayerTheme theme, Modifier iconModifier, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-2026620141, changed, -1, "com.selsadex.amplifyplayer.v2.components.PlayerControls.<anonymous>.<anonymous> (PlayerControls.kt:54)");
            }
            PlayerIcon.Icon(PainterResources.painterResource(theme.getRewindIcon(), composer, 0), "Rewind 10s", iconModifier, theme.getIconColor(), composer, Painter.$stable | 432, 0);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Passes the full playback state, both play and pause icons and the loading color to
     * PlayPauseButton. Defaults mask 16 marks the fifth argument, the 0.0F, as omitted, so
     * PlayPauseButton uses its own value there.
     */
    public static final Unit PlaybackSliderContent(UIPlaybackState playbackState, PlayerTheme theme, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-211132652, changed, -1, "com.selsadex.amplifyplayer.v2.components.PlayerControls.<anonymous>.<anonymous> (PlayerControls.kt:67)");
            }
            PlayPauseButtonKt.PlayPauseButton(playbackState, theme.getPlayIcon(), theme.getPauseIcon(), SizeKt.o(Modifier.Companion, Dp.m(48.0F)), 0.0F, theme.getLoadingColor(), theme.getIconColor(), composer, 3072, 16);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Mirrors RewindButtonContent, with the forward icon and the "Forward 10s" description.
     */
    public static final Unit ForwardButtonContent(PlayerTheme theme, Modifier iconModifier, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(1604354837, changed, -1, "com.selsadex.amplifyplayer.v2.components.PlayerControls.<anonymous>.<anonymous> (PlayerControls.kt:77)");
            }
            PlayerIcon.Icon(PainterResources.painterResource(theme.getForwardIcon(), composer, 0), "Forward 10s", iconModifier, theme.getIconColor(), composer, Painter.$stable | 432, 0);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * disabled chooses the disabled color, matching the IconButton in PlayerControlsContent whose
     * third argument is !disableNext.
     */
    public static final Unit NextButtonContent(PlayerTheme theme, boolean disabled, Modifier iconModifier, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-875124970, changed, -1, "com.selsadex.amplifyplayer.v2.components.PlayerControls.<anonymous>.<anonymous> (PlayerControls.kt:89)");
            }
            PlayerIcon.Icon(PainterResources.painterResource(theme.getNextIcon(), composer, 0), "Next", iconModifier, disabled ? theme.getDisabledColor() : theme.getIconColor(), composer, Painter.$stable | 432, 0);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
