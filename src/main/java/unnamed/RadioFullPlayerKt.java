/*
 * Builds the full-screen radio player screen by calling the Compose runtime directly, with no
 * layer in between. RadioFullPlayerContent records which arguments changed in a $dirty bitmask,
 * skips its body when nothing relevant changed, and replaces omitted callbacks with remembered
 * no-op lambdas. It then emits an outer column with a header row (collapse button, label, cast
 * button) and a scrolling column with artwork, subtitle, progress and playback controls. A
 * remembered Animatable drives the vertical offset, and an IntState records the packed layout size
 * on positioning. Both feed the swipe-dismiss connection attached as nested scroll. When its scope
 * is invalidated, the restart lambda RadioFullPlayer$lambda$0 re-enters the function with the same
 * arguments.
 */
package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;

import com.selsadex.amplifyplayer.v2.SwipeToDismissDefaultsKt;
import com.selsadex.amplifyplayer.v2.components.AmplifyCastButtonKt;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no instance state; every member is static.
 */
public abstract class RadioFullPlayerKt {

    /**
     * ORs 1 into $changed so the low bit, which flows into $dirty and then into shouldExecute,
     * forces the body to run again on restart; the force argument itself is ignored.
     */
    public static Unit RadioFullPlayer$lambda$0(PlayerUiState playerUiState, Callback3 onPlayPause, Callback3 onCollapse, Modifier modifier, Callback3 onNext, Mapper onStationClick, Callback3 playNextAction, int $changed, int $default, Composer composer, int force) {
        RadioFullPlayerContent(playerUiState, onPlayPause, onCollapse, modifier, onNext, onStationClick, playNextAction, composer, ChangedFlags.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Each argument owns a 3-bit slot in $changed/$dirty, starting at bit 1 and advancing by 3 per
     * argument (playerUiState at mask 6, onPlayPause at 48, onCollapse at 384, and so on). Within
     * a slot, the first value (2, 16, 128, ...) means unchanged and the second (4, 32, 256, ...)
     * means changed. Bits 8, 16, 32 and 64 of $default mark modifier, onNext, onStationClick and
     * playNextAction as omitted.
     */
    public static final void RadioFullPlayerContent(PlayerUiState playerUiState, Callback3 onPlayPause, Callback3 onCollapse, Modifier modifier, Callback3 onNext, Mapper onStationClick, Callback3 playNextAction, Composer composer, int $changed, int $default) {
        int $dirty = $changed;
        Composer $composer2 = composer.startRestartGroup(-1106685995);
        // A zero slot means the caller did not know, so the composer compares the value with the
        // one it stored last time.
        if ((6 & $changed) == 0) {
            $dirty = ($composer2.changedInstance(playerUiState) ? 4 : 2) | $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer2.changedInstance(onPlayPause) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer2.changedInstance(onCollapse) ? 256 : 128;
        }
        int defaultModifier = $default & 8;
        Modifier resolvedModifier;
        if (defaultModifier != 0) {
            // An omitted argument gets both low slot bits set (3072 for modifier), which the skip
            // test at the shouldExecute call counts as unchanged.
            $dirty |= 3072;
            resolvedModifier = modifier;
        } else if (($changed & 3072) == 0) {
            resolvedModifier = modifier;
            $dirty |= $composer2.changed(modifier) ? 2048 : 1024;
        } else {
            resolvedModifier = modifier;
        }
        int defaultOnNext = $default & 16;
        Callback3 resolvedOnNext;
        if (defaultOnNext != 0) {
            $dirty |= 24576;
            resolvedOnNext = onNext;
        } else if (($changed & 24576) == 0) {
            resolvedOnNext = onNext;
            $dirty |= $composer2.changedInstance(onNext) ? 16384 : 8192;
        } else {
            resolvedOnNext = onNext;
        }
        int defaultOnStationClick = $default & 32;
        Mapper resolvedOnStationClick;
        if (defaultOnStationClick != 0) {
            $dirty |= 196608;
            resolvedOnStationClick = onStationClick;
        } else if (($changed & 196608) == 0) {
            resolvedOnStationClick = onStationClick;
            $dirty |= $composer2.changedInstance(onStationClick) ? 131072 : 65536;
        } else {
            resolvedOnStationClick = onStationClick;
        }
        int defaultPlayNextAction = $default & 64;
        if (defaultPlayNextAction != 0) {
            $dirty |= 1572864;
        } else if (($changed & 1572864) == 0) {
            $dirty |= $composer2.changedInstance(playNextAction) ? 1048576 : 524288;
        }
        Callback3 resolvedPlayNextAction;
        // The mask keeps bit 0 plus the unchanged bit of each of the seven slots; 599186 is all
        // seven unchanged bits without the force bit. Example: if only onPlayPause changed, bit 4
        // is clear, the masked value differs, and the body runs.
        if ($composer2.shouldExecute((599187 & $dirty) != 599186, $dirty & 1)) {
            if (defaultModifier != 0) {
                resolvedModifier = Modifier.Companion;
            }
            // The remember calls read composer slots by position, so they must run in the same
            // order on every composition; this stays stable because $default is fixed for a given
            // call site.
            if (defaultOnNext != 0) {
                Object onNextValue = $composer2.rememberedValue();
                if (onNextValue == Composer.Companion.getEmpty()) {
                    // Remembering the no-op keeps the same instance across recompositions, so code
                    // receiving it does not see a new callback each time.
                    onNextValue = (Callback3) () -> emptyOnNext();
                    $composer2.updateRememberedValue(onNextValue);
                }
                resolvedOnNext = (Callback3) onNextValue;
            }
            if (defaultOnStationClick != 0) {
                Object onStationClickValue = $composer2.rememberedValue();
                if (onStationClickValue == Composer.Companion.getEmpty()) {
                    onStationClickValue = (Mapper) mediaId -> RadioFullPlayer$lambda$3$lambda$2((String) mediaId);
                    $composer2.updateRememberedValue(onStationClickValue);
                }
                resolvedOnStationClick = (Mapper) onStationClickValue;
            }
            if (defaultPlayNextAction != 0) {
                Object playNextValue = $composer2.rememberedValue();
                if (playNextValue == Composer.Companion.getEmpty()) {
                    playNextValue = (Callback3) () -> RadioFullPlayer$lambda$5$lambda$4();
                    $composer2.updateRememberedValue(playNextValue);
                }
                resolvedPlayNextAction = (Callback3) playNextValue;
            } else {
                resolvedPlayNextAction = playNextAction;
            }
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-1106685995, $dirty, -1, "com.selsadex.amplifyplayer.v2.RadioFullPlayer (RadioFullPlayer.kt:63)");
            }
            // The theme supplies the background, card, text and accent colors and the collapse
            // icon used below.
            PlayerTheme theme = PlayerThemeProvider.INSTANCE.getTheme($composer2, 6);
            Object objRememberedValue = $composer2.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (objRememberedValue == companion.getEmpty()) {
                // Starts at 0f. The offset lambda reads it for the vertical position, and the
                // dismiss connection receives it too.
                objRememberedValue = AnimatableFactory.create$default(0.0f, 0.0f, 2, null);
                $composer2.updateRememberedValue(objRememberedValue);
            }
            Animatable animationState2 = (Animatable) objRememberedValue;
            Object objRememberedValue2 = $composer2.rememberedValue();
            if (objRememberedValue2 == companion.getEmpty()) {
                // Starts at 0. The positioning callback writes it, and the lambda below reads it
                // lazily, so the dismiss connection always sees the latest size without
                // recomposing.
                objRememberedValue2 = IntStateFactory.create(0);
                $composer2.updateRememberedValue(objRememberedValue2);
            }
            IntState backgroundWidthState = (IntState) objRememberedValue2;
            Object objRememberedValue3 = $composer2.rememberedValue();
            if (objRememberedValue3 == companion.getEmpty()) {
                objRememberedValue3 = (Callback3) () -> currentIntValue(backgroundWidthState);
                $composer2.updateRememberedValue(objRememberedValue3);
            }
            // Passes $dirty & 896 unshifted because onCollapse is the third argument here as well,
            // so its slot bits line up.
            PlayerDismissConnection playerDismissConnection = SwipeToDismissDefaultsKt.rememberPlayerDismissConnection(animationState2, (Callback3) objRememberedValue3, onCollapse, $composer2, Animatable.m | 48 | ($dirty & 896));
            List<UpNextEpisode> upNext = playerUiState.getUpNextEpisodes();
            // Navigation info is recomputed only on first composition or when mediaId or the
            // up-next list changes.
            boolean changedStationKey = $composer2.changed(playerUiState.getMediaId()) | $composer2.changed(upNext);
            Object objRememberedValue4 = $composer2.rememberedValue();
            // The block also runs on first composition, when no RadioNav is stored yet.
            if (changedStationKey || objRememberedValue4 == companion.getEmpty()) {
                Iterator iterator = upNext.iterator();
                int currentIndex = 0;
                // Linear search; the first matching id wins if ids repeat. Example: ids [a, b, c]
                // with mediaId b gives index 1, neither first nor last, previous title from a and
                // next title from c.
                while (true) {
                    if (!iterator.hasNext()) {
                        // A missing id or an empty list leaves -1, so both flags end up false and
                        // the next title is read from index 0.
                        currentIndex = -1;
                        break;
                    }
                    if (Intrinsics.areEqual(((UpNextEpisode) iterator.next()).getId(), playerUiState.getMediaId())) {
                        break;
                    }
                    currentIndex++;
                }
                Collection collection = upNext;
                boolean isFirstItem = !collection.isEmpty() && currentIndex == 0;
                boolean isLastItem = !collection.isEmpty() && currentIndex == Collections2.getLastIndex(upNext);
                UpNextEpisode upNextEpisodePrev = (UpNextEpisode) ListUtils.getOrNull(upNext, currentIndex - 1);
                String prevTitle = upNextEpisodePrev != null ? upNextEpisodePrev.getTitle() : null;
                // Missing neighbours become "" so RadioNav never holds a null title.
                if (prevTitle == null) {
                    prevTitle = "";
                }
                UpNextEpisode upNextEpisodeNext = (UpNextEpisode) ListUtils.getOrNull(upNext, currentIndex + 1);
                String nextTitle = upNextEpisodeNext != null ? upNextEpisodeNext.getTitle() : null;
                if (nextTitle == null) {
                    nextTitle = "";
                }
                objRememberedValue4 = new RadioNav(isFirstItem, isLastItem, prevTitle, nextTitle);
                $composer2.updateRememberedValue(objRememberedValue4);
            }
            RadioNav radioNav = (RadioNav) objRememberedValue4;
            Modifier filledModifier = SizeKt.e(resolvedModifier, 0.0f, 1, null);
            // The offset lambda is rebuilt only if a different Animatable instance appears.
            boolean changedAnimatable = $composer2.changedInstance(animationState2);
            Object objRememberedValue5 = $composer2.rememberedValue();
            if (changedAnimatable || objRememberedValue5 == Composer.Companion.getEmpty()) {
                objRememberedValue5 = (Mapper) density -> toAnimatedOffset(animationState2, (Density) density);
                $composer2.updateRememberedValue(objRememberedValue5);
            }
            Modifier offsetModifier = LayoutModifiers.offset(filledModifier, (Mapper) objRememberedValue5);
            Object objRememberedValue6 = $composer2.rememberedValue();
            if (objRememberedValue6 == companion.getEmpty()) {
                objRememberedValue6 = (Mapper) layout -> RadioFullPlayer$lambda$12$lambda$11(backgroundWidthState, (SizedLayout) layout);
                $composer2.updateRememberedValue(objRememberedValue6);
            }
            // Wraps the offset modifier with the positioning callback, then nested scroll through
            // the dismiss connection, then the theme background color.
            Modifier backgroundModifier = BackgroundKt.d(NestedScrollModifierKt.nestedScroll(ModifierUtils.onPositioned(offsetModifier, (Mapper) objRememberedValue6), playerDismissConnection, null, 2, null), theme.getBackgroundColor(), null, 2, null);
            WindowInsets.Companion insetsCompanion = WindowInsets.Companion;
            WindowInsets safeInsets = LocalWindowInsets.getSafeArea(insetsCompanion, $composer2, 6);
            WindowInsetsValues.Companion sides = WindowInsetsValues.Companion;
            // Safe-area insets are consumed only on the top and bottom sides.
            Modifier rootModifier = WindowInsetsPaddingKt.c(backgroundModifier, InsetsUtils.consumeInsets(safeInsets, WindowInsetsValues.create(sides.getTop(), sides.getBottom())));
            ArrangementFactory arrangement = ArrangementFactory.INSTANCE;
            ArrangementFactory.Vertical top = arrangement.getTop();
            Alignments.Companion alignment = Alignments.Companion;
            // Each layout node follows the same sequence: measure policy, composite key hash,
            // composition locals and modifier, then startReusableNode. Every startReusableNode
            // must be closed by an endNode in reverse order: the row at the first endNode, the
            // scroll column next, the outer column last.
            MeasurePolicy columnPolicy = ColumnMeasurePolicies.rememberColumnMeasurePolicy(top, alignment.getStart(), $composer2, 0);
            int columnKeyHash = Long.hashCode(CompositeKeys.currentHash($composer2, 0));
            CompositionLocalMap columnLocalMap = $composer2.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.e($composer2, rootModifier);
            ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
            Callback3 columnConstructor = companion2.b();
            if ($composer2.getApplier() == null) {
                CompositeKeys.invalidApplier();
            }
            $composer2.startReusableNode();
            // On first composition a node is created with the constructor; later passes reuse the
            // existing node and only update its properties.
            if ($composer2.getInserting()) {
                $composer2.createNode(columnConstructor);
            } else {
                $composer2.useNode();
            }
            Composer columnUpdater = Updater.constructor($composer2);
            Updater.set(columnUpdater, columnPolicy, companion2.d());
            Updater.set(columnUpdater, columnLocalMap, companion2.f());
            Updater.set(columnUpdater, columnKeyHash, companion2.c());
            Updater.init(columnUpdater, companion2.a());
            Updater.set(columnUpdater, columnModifier, companion2.e());
            ColumnScopeHolder columnScope = ColumnScopeHolder.INSTANCE;
            Modifier.Companion base = Modifier.Companion;
            // Applies 16 dp horizontal padding; this modifier is used later for the progress
            // indicator, not for the header.
            Modifier titleLocalSkeletonModifier = PaddingModifiers.paddingSymmetric$default(SizeKt.g(base, 0.0f, 1, null), Dp.from(16.0f), 0.0f, 2, null);
            // The header gets the card color background, padding from the current insets, a 10 dp
            // top value, then 8 dp horizontal padding.
            Modifier headerModifier = PaddingModifiers.paddingSymmetric$default(PaddingModifiers.paddingSides$default(WindowInsetsPaddingKt.c(BackgroundKt.d(SizeKt.g(base, 0.0f, 1, null), theme.getCardColor(), null, 2, null), LocalWindowInsets.getCurrent(insetsCompanion, $composer2, 6)), 0.0f, Dp.from(10.0f), 0.0f, 0.0f, 13, null), Dp.from(8.0f), 0.0f, 2, null);
            MeasurePolicy rowPolicy = RowColumnPolicy.rememberRowColumnPolicy(arrangement.getStart(), alignment.getCenterVertically(), $composer2, 54);
            int rowKeyHash = Long.hashCode(CompositeKeys.currentHash($composer2, 0));
            CompositionLocalMap rowLocalMap = $composer2.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.e($composer2, headerModifier);
            Callback3 rowConstructor = companion2.b();
            if ($composer2.getApplier() == null) {
                CompositeKeys.invalidApplier();
            }
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(rowConstructor);
            } else {
                $composer2.useNode();
            }
            Composer rowUpdater = Updater.constructor($composer2);
            Updater.set(rowUpdater, rowPolicy, companion2.d());
            Updater.set(rowUpdater, rowLocalMap, companion2.f());
            Updater.set(rowUpdater, rowKeyHash, companion2.c());
            Updater.init(rowUpdater, companion2.a());
            Updater.set(rowUpdater, rowModifier, companion2.e());
            RowScopeHolder rowScope = RowScopeHolder.INSTANCE;
            Modifier collapseModifier = SizeKt.o(base, Dp.from(44.0f));
            // Its key matches the trace key in the icon lambda below.
            ComposableLambda collapseIcon = ComposableLambdas.composableLambda(-132545955, true, (BiMapper) (iconComposer, iconChanged) -> RadioFullPlayer$lambda$16$lambda$15$lambda$14$lambda$9$lambda$8(theme, (Composer) iconComposer, (Integer) iconChanged), $composer2, 54);
            // ($dirty >> 6) & 14 moves onCollapse's slot from bits 7-9 to bits 1-3, the
            // first-argument slot of Content. Example: changed bit 256 becomes 4.
            PlayerIconButtonContent.Content(onCollapse, collapseModifier, false, null, null, null, collapseIcon, $composer2, (($dirty >> 6) & 14) | 1572912, 60);
            String label = playerUiState.getDisplayLabel();
            TextStyle2 textStyle2 = theme.getTextStyle();
            int overflow = TextOverflows.Companion.getEllipsis();
            int defaultTextAlign = TextAlignments.Defaults.getDefaultAlign();
            // A weight of 1.0 lets the label take the space between the two 44 dp buttons, and
            // long labels are cut with an ellipsis.
            TextHelper.show(label, RowScopes.weight(rowScope, base, 1.0f, false, 2, null), 0L, null, 0L, null, null, null, 0L, null, TextAlignments.resolve(defaultTextAlign), 0L, overflow, false, 1, 0, null, textStyle2, $composer2, 0, 24960, 109564);
            long accentColor = theme.getAccentColor();
            Modifier castModifier = SizeKt.o(base, Dp.from(44.0f));
            // 458752 masks the onStationClick slot and 131072 is its changed value, so the click
            // lambda is rebuilt when either the state instance or the callback changes.
            boolean changedStation = $composer2.changedInstance(playerUiState) | (($dirty & 458752) == 131072);
            Object objRememberedValue7 = $composer2.rememberedValue();
            if (changedStation || objRememberedValue7 == companion.getEmpty()) {
                // Copied to a local so the lambda captures the callback resolved at this point.
                Mapper stationClick = resolvedOnStationClick;
                objRememberedValue7 = (Callback3) () -> RadioFullPlayer$lambda$16$lambda$15$lambda$14$lambda$13$lambda$10(stationClick, playerUiState);
                $composer2.updateRememberedValue(objRememberedValue7);
            }
            AmplifyCastButtonKt.AmplifyCastButton(accentColor, castModifier, (Callback3) objRememberedValue7, $composer2, 48, 0);
            // Closes the header row.
            $composer2.endNode();
            // A weight of 1.0 gives the scrolling column the height left below the header; the
            // scroll state is remembered starting at position 0.
            Modifier scrollModifier = ScrollStates.verticalScroll$default(ColumnScopes.weight(columnScope, base, 1.0f, false, 2, null), ScrollStates.rememberScrollState(0, $composer2, 0, 1), false, null, false, 14, null);
            Alignments.Horizontal centerHorizontally = alignment.getCenterHorizontally();
            MeasurePolicy scrollPolicy = ColumnMeasurePolicies.rememberColumnMeasurePolicy(arrangement.getTop(), centerHorizontally, $composer2, 48);
            int scrollKeyHash = Long.hashCode(CompositeKeys.currentHash($composer2, 0));
            CompositionLocalMap scrollLocalMap = $composer2.getCurrentCompositionLocalMap();
            Modifier scrollColumnModifier = ComposedModifierKt.e($composer2, scrollModifier);
            Callback3 scrollConstructor = companion2.b();
            if ($composer2.getApplier() == null) {
                CompositeKeys.invalidApplier();
            }
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(scrollConstructor);
            } else {
                $composer2.useNode();
            }
            Composer scrollUpdater = Updater.constructor($composer2);
            Updater.set(scrollUpdater, scrollPolicy, companion2.d());
            Updater.set(scrollUpdater, scrollLocalMap, companion2.f());
            Updater.set(scrollUpdater, scrollKeyHash, companion2.c());
            Updater.init(scrollUpdater, companion2.a());
            Updater.set(scrollUpdater, scrollColumnModifier, companion2.e());
            String artworkUrl = playerUiState.getArtworkUrl();
            Modifier artworkModifier;
            // Tablets use 24 dp and 56 dp symmetric padding with a 348 dp value; phones use 16 dp
            // padding on all sides with a ratio argument of 1.0.
            if (ScreenUtilsKt.isTablet($composer2, 0)) {
                float tabletPadding = Dp.from(56.0f);
                artworkModifier = SizeKt.o(PaddingModifiers.paddingSymmetric(base, Dp.from(24.0f), tabletPadding), Dp.from(348.0f));
            } else {
                artworkModifier = AspectRatioKt.b(SizeKt.g(PaddingModifiers.paddingAll(base, Dp.from(16.0f)), 0.0f, 1, null), 1.0f, false, 2, null);
            }
            // Passes the artwork URL, the radio cue id, 64 sp and the theme text color.
            MediaTitle.show(artworkUrl, artworkModifier, playerUiState.getRadioCueId(), null, TextUnit.sp(64), theme.getTextColor(), $composer2, 24576, 8);
            // isTablet is queried again here and at the controls, not cached; tablets get 86 dp
            // sides, phones 16 dp.
            float sidePadding = ScreenUtilsKt.isTablet($composer2, 0) ? Dp.from(86.0f) : Dp.from(16.0f);
            Modifier subtitleModifier = PaddingModifiers.paddingSides$default(SizeKt.g(base, 0.0f, 1, null), sidePadding, Dp.from(16.0f), sidePadding, 0.0f, 8, null);
            SubtitleText.show(playerUiState.getSubtitle(), subtitleModifier, 0L, null, $composer2, 0, 12);
            SpacerKt.Spacer(SizeKt.h(base, Dp.from(32.0f)), $composer2, 6);
            // The indicator's value is derived from the display label and the local theme's
            // secondary color.
            ProgressIndicator.show(titleLocalSkeletonModifier, TimeUtils.getStationDefault(playerUiState.getDisplayLabel(), PlayerThemeProvider.INSTANCE.getLocalTheme($composer2, 6).getSecondary()), $composer2, 6, 0);
            SpacerKt.Spacer(SizeKt.h(base, Dp.from(26.0f)), $composer2, 6);
            // The flag expression moves each slot to the callee's argument position. $dirty & 112
            // keeps onPlayPause in the second slot, ($dirty >> 3) & 458752 moves playNextAction
            // from bits 19-21 to the sixth slot at bits 16-18, and ($dirty << 6) & 3670016 moves
            // onNext from bits 13-15 to the seventh slot at bits 19-21.
            RadioPlayerControlsKt.RenderRadioPlayerControls(playerUiState.toUiPlaybackState(), onPlayPause, PaddingModifiers.paddingSymmetric$default(SizeKt.g(base, 0.0f, 1, null), ScreenUtilsKt.isTablet($composer2, 0) ? Dp.from(80.0f) : Dp.from(16.0f), 0.0f, 2, null), radioNav.isFirstItemFlag(), radioNav.isLastItemFlag(), resolvedPlayNextAction, resolvedOnNext, radioNav.getPrevStation(), radioNav.getNextStation(), $composer2, ($dirty & 112) | (($dirty >> 3) & 458752) | (3670016 & ($dirty << 6)), 0);
            SpacerKt.Spacer(SizeKt.h(base, Dp.from(24.0f)), $composer2, 6);
            $composer2.endNode();
            $composer2.endNode();
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            // On the skip path the arguments stay as given; omitted ones are resolved again on the
            // next run, because $default is passed through unchanged.
            $composer2.skipToGroupEnd();
            resolvedPlayNextAction = playNextAction;
        }
        RecomposeScope recomposeScopeEndRestartGroup = $composer2.endRestartGroup();
        if (recomposeScopeEndRestartGroup != null) {
            // These copies let the restart lambda capture effectively final locals.
            Modifier finalModifier = resolvedModifier;
            Callback3 finalOnNext = resolvedOnNext;
            Mapper finalOnStationClick = resolvedOnStationClick;
            Callback3 finalPlayNextAction = resolvedPlayNextAction;
            // Passes the original $changed and $default, so a restart repeats the same default
            // handling.
            recomposeScopeEndRestartGroup.updateScope((nextComposer, force) -> RadioFullPlayer$lambda$0(playerUiState, onPlayPause, onCollapse, finalModifier, finalOnNext, finalOnStationClick, finalPlayNextAction, $changed, $default, (Composer) nextComposer, (Integer) force));
        }
    }

    public static final Unit emptyOnNext() {
        return Unit.INSTANCE;
    }

    public static final Unit RadioFullPlayer$lambda$3$lambda$2(String mediaId) {
        return Unit.INSTANCE;
    }

    /**
     * The low 32 bits of the packed size are what the dismiss connection later reads through
     * currentIntValue.
     */
    public static final Unit RadioFullPlayer$lambda$12$lambda$11(IntState $previousBackgroundWidth, SizedLayout layout) {
        // keeps the low 32 bits of the packed layout size
        writeIntValue($previousBackgroundWidth, (int) (layout.getPackedSize() & 4294967295L));
        return Unit.INSTANCE;
    }

    public static final Unit RadioFullPlayer$lambda$16$lambda$15$lambda$14$lambda$9$lambda$8(PlayerTheme $theme, Composer composer, int i) {
        Composer $composer2 = composer;
        // Runs unless the low bits equal 2, meaning unchanged with no force bit.
        if ($composer2.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-132545955, i, -1, "com.selsadex.amplifyplayer.v2.RadioFullPlayer.<anonymous>.<anonymous>.<anonymous> (RadioFullPlayer.kt:122)");
            }
            Modifier iconModifier = SizeKt.o(Modifier.Companion, Dp.from(20.0f));
            // The painter comes from the theme's collapse icon, uses "Collapse" as its description
            // and the theme accent color.
            PlayerIconKt.PlayerIcon(PainterPlaceholder.rememberPainter($theme.getCollapseIcon(), $composer2, 0), "Collapse", iconModifier, $theme.getAccentColor(), $composer2, Painter.$stable | 432, 0);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Reads mediaId at click time, so the callback receives the current station id, not the one
     * from when the lambda was built.
     */
    public static final Unit RadioFullPlayer$lambda$16$lambda$15$lambda$14$lambda$13$lambda$10(Mapper $onStationClick, PlayerUiState $state) {
        $onStationClick.invoke($state.getMediaId());
        return Unit.INSTANCE;
    }

    public static final Unit RadioFullPlayer$lambda$5$lambda$4() {
        return Unit.INSTANCE;
    }

    public static final int readIntValue(IntState intState) {
        return intState.getIntValue();
    }

    public static final void writeIntValue(IntState intState, int i) {
        intState.setIntValue(i);
    }

    /**
     * Called through the remembered lambda each time the dismiss connection asks for the size.
     */
    public static final int currentIntValue(IntState intState) {
        return readIntValue(intState);
    }

    /**
     * The density argument is unused; the Animatable's current value is read each time the lambda
     * runs, not once at composition.
     */
    public static final PackedCoords toAnimatedOffset(Animatable animatable, Density density) {
        // vertical offset only: x stays 0, y is the rounded animated value
        return PackedCoords.of(PackedCoords.pack(FloatConversions.roundToInt(((Number) animatable.m()).floatValue()) & 4294967295L));
    }
}
