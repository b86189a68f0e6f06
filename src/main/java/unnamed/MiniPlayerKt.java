/*
 * Draws a compact mini player bar with Jetpack Compose: a full-width, rounded, shadowed, clickable
 * card holding one row. The row holds cover art, a title line with time-left text or a spinner, a
 * scrolling subtitle, an animated close button and a play/pause button. MiniPlayer records which
 * arguments changed in a dirty bitmask, skips its body when nothing changed, and otherwise builds
 * its nested column and row nodes by hand. When it finishes, it registers restartMiniPlayer so
 * Compose can rerun it with the same arguments. The close button and play/pause glyph come from
 * renderCloseAction, renderCloseIcon and renderBufferingIndicator, which are passed in as
 * remembered composable lambdas.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.BasicMarqueeKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;

import com.selsadex.amplifyplayer.UIPlaybackState;

public abstract class MiniPlayerKt {
    /**
     * Reruns MiniPlayer with the original arguments during recomposition. changed | 1 sets the low
     * force bit, which reaches shouldExecute as dirty & 1, before the value is passed through
     * ChangedFlags.updateChangedFlags.
     */
    public static Unit restartMiniPlayer(PlayerUiState state, Callback3 onClick, Callback3 onPlayPauseClick, Callback3 onCloseClick, int changed, Composer composer, int force) {
        MiniPlayer(state, onClick, onPlayPauseClick, onCloseClick, composer, ChangedFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Each argument has a slot in changed and dirty: state uses mask 0x6, onClick 0x30,
     * onPlayPauseClick 0x180 and onCloseClick 0xC00. Within each slot, the higher bit means
     * changed and the lower bit means unchanged, and bit 0 is the force flag.
     */
    public static final void MiniPlayer(PlayerUiState state, Callback3 onClick, Callback3 onPlayPauseClick, Callback3 onCloseClick, Composer parentComposer, int changed) {
        int dirty = changed;
        // The group key 1318193727 matches the trace key below and identifies this function's
        // restart group.
        Composer composer = parentComposer.startRestartGroup(1318193727);
        // When the caller gave no information about state (both slot bits zero), the composer is
        // asked: 4 marks it changed and 2 marks it unchanged; the checks below follow the same
        // pattern for the other three arguments.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(state) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(onClick) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(onPlayPauseClick) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(onCloseClick) ? 2048 : 1024;
        }
        // 0x493 keeps the unchanged bit of each slot plus the force bit, and 1170 (2+16+128+1024)
        // is the value when all four arguments were reported unchanged and force is clear. Only
        // then is the first argument false. Example: if state changed it contributes 4, and 4 &
        // 0x493 is 0, so the masked sum is 1168 and the body runs.
        if (composer.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(1318193727, dirty, -1, "com.selsadex.amplifyplayer.v2.components.MiniPlayer (MiniPlayer.kt:48)");
            }
            // The corner radius, colors, icons and text styles used below all come from this
            // style.
            MiniPlayerStyle style = PlayerTheme.INSTANCE.getMiniPlayerStyle(composer, 6);
            // Bottom padding: navigation bar inset plus the state's extra inset
            float bottomPadding = Dp.constructorImpl(InsetsPadding.asPaddingValues(SystemInsets.navigationBars(WindowInsetsSource.Companion, composer, 6), composer, 0).calculateBottomPadding() + Dp.constructorImpl(state.getBottomInset()));
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // Modifiers apply outermost first: full width, 16dp side padding with bottomPadding
            // below, a 12dp shadow in light theme and none in dark theme, clip and background with
            // the style's rounded corners, then clickable calling onClick. Because the padding
            // comes first, the card and its click target both sit inside the padding.
            Modifier containerModifier = ClickableKt.clickable(BackgroundKt.background(ClipModifiers.clip(ShadowModifiers.shadow(PaddingModifiers.padding(SizeKt.fillMaxWidth$default(modifierCompanion, 0.0F, 1, null),
                    Dp.constructorImpl(16.0F), 0.0F, Dp.constructorImpl(16.0F), bottomPadding, 2, null), DarkTheme.isSystemInDarkTheme(composer, 0) ? Dp.constructorImpl(0.0F) : Dp.constructorImpl(12.0F),
                    CornerShapes.rounded(style.getCornerRadius()), false, 0L, 0L, 28, null), CornerShapes.rounded(style.getCornerRadius())), style.getBackgroundColor(), null, 2, null), false, null, null,
                    null, onClick, 15, null);
            LayoutArrangement arrangement = LayoutArrangement.INSTANCE;
            LayoutArrangement.Vertical top = arrangement.getTop();
            LayoutAlignment.Companion alignment = LayoutAlignment.Companion;
            // The outer column stacks its children from the top, aligned to the start.
            NodeMeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(top, alignment.getStart(), composer, 0);
            // The composite key hash, the locals and the materialized modifier are gathered before
            // the node is entered, and they are applied to it through NodeUpdater just after.
            int columnKeyHash = Long.hashCode(CompositionSupport.currentCompositeKeyHash(composer, 0));
            CompositionLocalValues columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier materializedContainer = ComposedModifierKt.materializeModifier(composer, containerModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Callback3 columnFactory = node.getConstructor();
            // The same emission steps repeat for each layout node below: fail if there is no
            // applier, then create a node on first insertion or reuse the existing one on
            // recomposition.
            if (composer.getApplier() == null) {
                CompositionSupport.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(columnFactory);
            } else {
                composer.useNode();
            }
            // Sets the measure policy, locals, key hash and modifier on the node just entered;
            // each later endNode closes the most recently entered node.
            Composer columnUpdater = NodeUpdater.wrap(composer);
            NodeUpdater.set(columnUpdater, columnPolicy, node.getSetMeasurePolicy());
            NodeUpdater.set(columnUpdater, columnLocals, node.getSetResolvedCompositionLocals());
            NodeUpdater.set(columnUpdater, columnKeyHash, node.getSetCompositeKeyHash());
            NodeUpdater.init(columnUpdater, node.getApplyOnDeferredSetCompositeKeyHash());
            NodeUpdater.set(columnUpdater, materializedContainer, node.getSetModifier());
            ColumnScopeImpl columnScope = ColumnScopeImpl.INSTANCE;
            // The inner row is full width with 12dp horizontal and 8dp vertical padding, and its
            // children are centered vertically.
            Modifier rowModifier = PaddingModifiers.paddingSymmetric(SizeKt.fillMaxWidth$default(modifierCompanion, 0.0F, 1, null), Dp.constructorImpl(12.0F), Dp.constructorImpl(8.0F));
            LayoutAlignment.Vertical rowVertical = alignment.getCenterVertically();
            NodeMeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(arrangement.getStart(), rowVertical, composer, 48);
            int rowKeyHash = Long.hashCode(CompositionSupport.currentCompositeKeyHash(composer, 0));
            CompositionLocalValues rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier materializedRow = ComposedModifierKt.materializeModifier(composer, rowModifier);
            Callback3 rowFactory = node.getConstructor();
            if (composer.getApplier() == null) {
                CompositionSupport.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(rowFactory);
            } else {
                composer.useNode();
            }
            Composer rowUpdater = NodeUpdater.wrap(composer);
            NodeUpdater.set(rowUpdater, rowPolicy, node.getSetMeasurePolicy());
            NodeUpdater.set(rowUpdater, rowLocals, node.getSetResolvedCompositionLocals());
            NodeUpdater.set(rowUpdater, rowKeyHash, node.getSetCompositeKeyHash());
            NodeUpdater.init(rowUpdater, node.getApplyOnDeferredSetCompositeKeyHash());
            NodeUpdater.set(rowUpdater, materializedRow, node.getSetModifier());
            RowScopeImpl rowScope = RowScopeImpl.INSTANCE;
            // Cover art is 50dp square with 24 percent rounded corners and the style's placeholder
            // color.
            CoverArtImage.render(state.getCoverUrl(), SizeKt.size(modifierCompanion, Dp.constructorImpl(50.0F)), state.getCoverDescription(), null, RoundedShapes.percent(24), style.getCoverPlaceholderColor(), composer, 24624, 8);
            // An 8dp gap separates the cover from the info column.
            Spacers.spacer(SizeKt.width(modifierCompanion, Dp.constructorImpl(8.0F)), composer, 6);
            // Weight 1 is given to this child only within the row, so the info column takes
            // whatever width the cover, spacers and buttons leave.
            Modifier infoModifier = RowScopes.weight(rowScope, modifierCompanion, 1.0F, false, 2, null);
            NodeMeasurePolicy infoPolicy = ColumnLayout.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer, 0);
            int infoKeyHash = Long.hashCode(CompositionSupport.currentCompositeKeyHash(composer, 0));
            CompositionLocalValues infoLocals = composer.getCurrentCompositionLocalMap();
            Modifier materializedInfo = ComposedModifierKt.materializeModifier(composer, infoModifier);
            Callback3 infoFactory = node.getConstructor();
            if (composer.getApplier() == null) {
                CompositionSupport.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(infoFactory);
            } else {
                composer.useNode();
            }
            Composer infoUpdater = NodeUpdater.wrap(composer);
            NodeUpdater.set(infoUpdater, infoPolicy, node.getSetMeasurePolicy());
            NodeUpdater.set(infoUpdater, infoLocals, node.getSetResolvedCompositionLocals());
            NodeUpdater.set(infoUpdater, infoKeyHash, node.getSetCompositeKeyHash());
            NodeUpdater.init(infoUpdater, node.getApplyOnDeferredSetCompositeKeyHash());
            NodeUpdater.set(infoUpdater, materializedInfo, node.getSetModifier());
            // The title row sits inside the info column; the title text is weighted so that the
            // time-left text or the spinner keeps its natural width at the end.
            LayoutAlignment.Vertical titleVertical = alignment.getCenterVertically();
            NodeMeasurePolicy titlePolicy = RowLayout.rowMeasurePolicy(arrangement.getStart(), titleVertical, composer, 48);
            int titleKeyHash = Long.hashCode(CompositionSupport.currentCompositeKeyHash(composer, 0));
            CompositionLocalValues titleLocals = composer.getCurrentCompositionLocalMap();
            Modifier materializedTitleRow = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
            Callback3 titleFactory = node.getConstructor();
            if (composer.getApplier() == null) {
                CompositionSupport.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(titleFactory);
            } else {
                composer.useNode();
            }
            Composer titleUpdater = NodeUpdater.wrap(composer);
            NodeUpdater.set(titleUpdater, titlePolicy, node.getSetMeasurePolicy());
            NodeUpdater.set(titleUpdater, titleLocals, node.getSetResolvedCompositionLocals());
            NodeUpdater.set(titleUpdater, titleKeyHash, node.getSetCompositeKeyHash());
            NodeUpdater.init(titleUpdater, node.getApplyOnDeferredSetCompositeKeyHash());
            NodeUpdater.set(titleUpdater, materializedTitleRow, node.getSetModifier());
            String title = state.getTitle();
            Modifier titleModifier = RowScopes.weight(rowScope, modifierCompanion, 1.0F, false, 2, null);
            TextAppearance titleStyle = style.getTitleStyle();
            TextOverflowMode.Companion overflow = TextOverflowMode.Companion;
            // The title is cut with an ellipsis when it is too long.
            Texts.text(title, titleModifier, 0L, null, 0L, null, null, null, 0L, null, null, 0L, overflow.getEllipsis(), false, 1, 0, null, titleStyle, composer, 0,
                    24960, 110588);
            // While loading, a 20dp spinner replaces the time-left text; each branch has its own
            // replace group, so switching isLoading swaps the content rather than updating it.
            if (!state.isLoading()) {
                composer.startReplaceGroup(201723193);
                // Remaining time is clamped at zero, so a position past the duration never shows a
                // negative value. Example: duration 180000 and position 45000 give 135000, which
                // TimeFormat then formats.
                long remaining = Ranges.coerceAtLeast(state.getDuration() - state.getPosition(), 0L);
                // A duration of zero or less shows an empty string instead of a time.
                String timeLeft = state.getDuration() > 0L ? " " + TimeFormat.format(remaining) + " left" : "";
                TextAppearance timeStyle = style.getTimeLeftStyle();
                Texts.text(timeLeft, PaddingModifiers.padding(modifierCompanion, Dp.constructorImpl(4.0F), 0.0F, 0.0F, 0.0F, 14, null), 0L, null, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 1, 0, null, timeStyle, composer, 48, 24576, 114684);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(202414431);
                ProgressSpinner.render(PaddingModifiers.padding(modifierCompanion, Dp.constructorImpl(4.0F), 0.0F, 0.0F, 0.0F, 14, null), Dp.constructorImpl(20.0F), style.getIndicatorColor(), style.getIndicatorTrackColor(), composer, 54);
                composer.endReplaceGroup();
            }
            // Closes the title row node.
            composer.endNode();
            // The subtitle sits 2dp below the title row and scrolls as a marquee repeated
            // Integer.MAX_VALUE times.
            Modifier subtitleModifier = BasicMarqueeKt.basicMarquee(PaddingModifiers.padding(modifierCompanion, 0.0F, Dp.constructorImpl(2.0F), 0.0F, 0.0F, 13,
                    null), Integer.MAX_VALUE, 0, 0, 0, null, 0.0F, 62, null);
            String rawSubtitle = state.getSubtitle();
            // An empty subtitle falls back to the text Not Playing.
            String subtitle = rawSubtitle.length() == 0 ? "Not Playing" : rawSubtitle;
            TextAppearance subtitleStyle = style.getSubtitleStyle();
            Texts.text(subtitle, subtitleModifier, 0L, null, 0L, null, null, null, 0L, null, null, 0L, overflow.getClip(), false, 1, 0, null, subtitleStyle, composer, 48,
                    28032, 102396);
            // Closes the info column node.
            composer.endNode();
            // A 4dp gap separates the info column from the buttons.
            Spacers.spacer(SizeKt.width(modifierCompanion, Dp.constructorImpl(4.0F)), composer, 6);
            // The close button is visible only in the ShowPlay state. It fades in while expanding
            // horizontally and fades out while shrinking horizontally, and its content lambda uses
            // key 2045532621, the same key traced in renderCloseAction.
            AnimatedVisibilityKt.AnimatedVisibility(rowScope, state.toUiPlaybackState() == UIPlaybackState.ShowPlay, null,
                    EnterExitTransitionKt.fadeIn$default(null, 0.0F, 3, null)
                    .plus(EnterExitTransitionKt.expandHorizontally$default(null, null, false, null, 15, null)),
                    EnterExitTransitionKt.fadeOut$default(null, 0.0F, 3, null)
                    .plus(EnterExitTransitionKt.shrinkHorizontally$default(null, null, false, null, 15, null)), null,
                    ComposableLambdas.rememberLambda(2045532621, true,
                    (ComposableBlock3) (scope, contentComposer, contentChanged) -> renderCloseAction(onCloseClick, style, (CoverSectionData) scope, (Composer) contentComposer, (Integer) contentChanged),
                    composer, 54), composer, 1600518, 18);
            // The third argument is false only while buffering. dirty >> 6 & 0xe moves
            // onPlayPauseClick's change bits into the first-parameter slot, so its change state is
            // passed on instead of checked again; for example, 256 (changed) becomes 4.
            PlayerButton.render(onPlayPauseClick, ClipModifiers.clip(SizeKt.size(modifierCompanion, Dp.constructorImpl(32.0F)), CornerShapes.rounded(Dp.constructorImpl(4.0F))), state.toUiPlaybackState() != UIPlaybackState.ShowBuffering,
                    null, null, null,
                    ComposableLambdas.rememberLambda(282187975, true,
                    (ComposableBlock2) (contentComposer, contentChanged) -> renderBufferingIndicator(state, style, (Composer) contentComposer, (Integer) contentChanged), composer, 54), composer,
                    dirty >> 6 & 0xe | 0x180000, 56);
            // These two calls close the row and then the outer column, matching the two remaining
            // startReusableNode calls.
            composer.endNode();
            composer.endNode();
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            // Nothing changed and force is clear, so the body is skipped and the nodes emitted
            // before are kept.
            composer.skipToGroupEnd();
        }
        // A non-null scope means this group can be recomposed on its own; the lambda reruns
        // MiniPlayer with the original changed value it captured.
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope((restartComposer, restartForce) -> restartMiniPlayer(state, onClick, onPlayPauseClick, onCloseClick, changed, (Composer) restartComposer, (Integer) restartForce));
        }
    }

    /**
     * Content of the animated close slot: a 32dp button with 4dp rounded corners whose icon comes
     * from renderCloseIcon. buttonContent is only checked against null.
     */
    public static final Unit renderCloseAction(Callback3 onClose, MiniPlayerStyle theme, CoverSectionData buttonContent, Composer actionComposer, int actionChanged) {
        buttonContent.getClass();
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(2045532621, actionChanged, -1, "com.selsadex.amplifyplayer.v2.components.MiniPlayer.<anonymous>.<anonymous>.<anonymous> (MiniPlayer.kt:137)");
        }
        PlayerButton.render(onClose, ClipModifiers.clip(SizeKt.size(Modifier.Companion, Dp.constructorImpl(32.0F)), CornerShapes.rounded(Dp.constructorImpl(4.0F))), false, null, null, null, ComposableLambdas.rememberLambda(1368881647, true, (ComposableBlock2) (iconComposer, iconChanged) -> renderCloseIcon(theme, (Composer) iconComposer, (Integer) iconChanged), actionComposer, 54), actionComposer, 1572864, 60);
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit renderCloseIcon(MiniPlayerStyle theme, Composer iconComposer, int iconChanged) {
        // The body can be skipped only when the two low bits equal 2, meaning the unchanged bit is
        // set and the force bit is clear.
        if (iconComposer.shouldExecute((iconChanged & 3) != 2, iconChanged & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(1368881647, iconChanged, -1, "com.selsadex.amplifyplayer.v2.components.MiniPlayer.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MiniPlayer.kt:144)");
            }
            // The close icon painter and its tint both come from the theme, and the content is
            // labelled Close at 24dp.
            Painter painterResource = PainterPlaceholder.painterResource(theme.getCloseIcon(), iconComposer, 0);
            long iconColor = theme.getIconTint();

            PlayerIconButtonContent.render(painterResource, "Close", SizeKt.size(Modifier.Companion, Dp.constructorImpl(24.0F)), iconColor, iconComposer, Painter.$stable | 0x1b0, 0);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            iconComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit renderBufferingIndicator(PlayerUiState uiState, MiniPlayerStyle theme, Composer indicatorComposer, int indicatorChanged) {
        // Uses the same skip rule as renderCloseIcon: the body is skipped only when the two low
        // bits equal 2.
        if (indicatorComposer.shouldExecute((indicatorChanged & 3) != 2, indicatorChanged & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(282187975, indicatorChanged, -1, "com.selsadex.amplifyplayer.v2.components.MiniPlayer.<anonymous>.<anonymous>.<anonymous> (MiniPlayer.kt:161)");
            }
            // Passes the current playback state, the play and pause icons, a 24dp size and 20dp,
            // and the icon tint for both colors to PlaybackSlider.
            PlaybackSlider.render(uiState.toUiPlaybackState(), theme.getPlayIcon(), theme.getPauseIcon(), SizeKt.size(Modifier.Companion, Dp.constructorImpl(24.0F)), Dp.constructorImpl(20.0F), theme.getIconTint(), theme.getIconTint(), indicatorComposer, 27648, 0);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            indicatorComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
