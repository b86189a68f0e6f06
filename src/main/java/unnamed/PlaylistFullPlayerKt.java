/*
 * Builds the full-screen playlist player: a column with a header row (collapse button, title, cast
 * button) above a lazy list. That list holds the player block, a sticky up-next header, either the
 * queue rows or an empty placeholder, and a footer. PlaylistFullPlayer replaces each omitted
 * callback with a no-op default, keeps an animatable and a measured height that feed the
 * swipe-dismiss connection and the vertical offset, and works out whether the current item is
 * first or last in the queue. The list content is one lambda over playlistContent, which calls
 * playerBlock, emptyQueueItem, footerItem and the per-row ItemContent. A restart hook re-enters
 * PlaylistFullPlayer through updatePlaylistFullPlayer with the same arguments.
 */
package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;

import com.selsadex.amplifyplayer.model.AmplifyUIMediaType;
import com.selsadex.amplifyplayer.v2.SwipeToDismissDefaultsKt;
import com.selsadex.amplifyplayer.v2.components.AmplifyCastButtonKt;
import com.selsadex.amplifyplayer.v2.components.PlayerProgressBarKt;

import java.util.List;

public abstract class PlaylistFullPlayerKt {
    /**
     * changed and changed1 carry per-parameter change bits from the caller in 3-bit groups, with
     * bit 0 of changed kept separate; parameters uiState through onNext use changed, and
     * onPrevious through onSpeedDismiss use changed1. defaults has bit i set when parameter i was
     * omitted, counting uiState as 0 and onSpeedDismiss as 15, so uiState is never defaulted.
     */
    public static final void PlaylistFullPlayer(PlayerUiState uiState, Modifier modifier, Callback3 onPlayPause,
            Callback3 onCollapse, Callback3 onRewind, Callback3 onFastForward, Mapper onSeek,
            Callback3 onSeekFinished, Mapper onItemClick, Callback3 onNext, Callback3 onPrevious,
            Mapper onActionClick, Mapper onSecondaryActionClick, Mapper onSpeedClick, Mapper onCastClick,
            Callback3 onSpeedDismiss, Composer composer, int changed, int changed1, int defaults) {
        int dirty = changed;
        int dirty1 = changed1;
        Composer restarted = composer.A(-190289762);
        // uiState's group is filled in only when the caller left it at 0: 4 if P reports a
        // difference, otherwise 2. Every later parameter repeats this test with its group shifted
        // three bits further left; for example, onPlayPause uses mask 0x180 and writes 256 or 128.
        if ((changed & 6) == 0) {
            dirty = (restarted.P(uiState) ? 4 : 2) | changed;
        }
        int modifierDefault = defaults & 2;
        Modifier actualModifier;
        // An omitted parameter gets both bits of its group (0x30 here). That includes the low bit
        // the skip test below reads, so a defaulted parameter never on its own forces the body to
        // run.
        if (modifierDefault != 0) {
            dirty |= 0x30;
            actualModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            actualModifier = modifier;
            dirty |= restarted.s(modifier) ? 32 : 16;
        } else {
            actualModifier = modifier;
        }
        int playPauseDefault = defaults & 4;
        if (playPauseDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restarted.P(onPlayPause) ? 256 : 128;
        }
        int collapseDefault = defaults & 8;
        if (collapseDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restarted.P(onCollapse) ? 2048 : 1024;
        }
        int rewindDefault = defaults & 0x10;
        if (rewindDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= restarted.P(onRewind) ? 16384 : 8192;
        }
        int fastForwardDefault = defaults & 0x20;
        if (fastForwardDefault != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= restarted.P(onFastForward) ? 131072 : 65536;
        }
        int seekDefault = defaults & 0x40;
        if (seekDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= restarted.P(onSeek) ? 1048576 : 524288;
        }
        int seekFinishedDefault = defaults & 0x80;
        if (seekFinishedDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= restarted.P(onSeekFinished) ? 8388608 : 4194304;
        }
        int itemClickDefault = defaults & 0x100;
        if (itemClickDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= restarted.P(onItemClick) ? 67108864 : 33554432;
        }
        int nextDefault = defaults & 0x200;
        if (nextDefault != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= restarted.P(onNext) ? 536870912 : 268435456;
        }
        int previousDefault = defaults & 0x400;
        if (previousDefault != 0) {
            // onPrevious is the first parameter held in the second word, so its group starts again
            // at the lowest bits of dirty1 (mask 6, values 4 or 2).
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (restarted.P(onPrevious) ? 4 : 2);
        }
        int actionDefault = defaults & 0x800;
        if (actionDefault != 0) {
            dirty1 |= 0x30;
        } else if ((changed1 & 0x30) == 0) {
            dirty1 |= restarted.P(onActionClick) ? 32 : 16;
        }
        int secondaryActionDefault = defaults & 0x1000;
        if (secondaryActionDefault != 0) {
            dirty1 |= 0x180;
        } else if ((changed1 & 0x180) == 0) {
            dirty1 |= restarted.P(onSecondaryActionClick) ? 256 : 128;
        }
        int speedDefault = defaults & 0x2000;
        if (speedDefault != 0) {
            dirty1 |= 0xc00;
        } else if ((changed1 & 0xc00) == 0) {
            dirty1 |= restarted.P(onSpeedClick) ? 2048 : 1024;
        }
        int castDefault = defaults & 0x4000;
        if (castDefault != 0) {
            dirty1 |= 0x6000;
        } else if ((changed1 & 0x6000) == 0) {
            dirty1 |= restarted.P(onCastClick) ? 16384 : 8192;
        }
        int speedDismissDefault = defaults & 0x8000;
        if (speedDismissDefault != 0) {
            dirty1 |= 0x30000;
        } else if ((changed1 & 0x30000) == 0) {
            dirty1 |= restarted.P(onSpeedDismiss) ? 131072 : 65536;
        }
        // These locals hold whatever each callback resolves to on this pass, whether default or
        // supplied, and the restart lambda at the end captures them. Both branches of the test
        // below assign every one of them.
        Mapper secondaryAction;
        Mapper action;
        Mapper speed;
        Callback3 rewind;
        Callback3 fastForward;
        Callback3 speedDismiss;
        Mapper cast;
        Callback3 collapse;
        Callback3 playPause;
        Mapper seek;
        Callback3 previous;
        Callback3 next;
        Mapper itemClick;
        Callback3 seekFinished;
        // The mask keeps bit 0 and the low bit of every group (bits 1, 4, 7 … 28). 306783378 is
        // 0x12492492, the same bits with bit 0 clear, and 74898 is 0x12492 for dirty1's six
        // groups. So the first argument is false only when bit 0 is clear in both words and every
        // group has its low bit set, as the values 2 and 6 do and a bare 4 does not.
        if (restarted.f((dirty & 0x12492493) != 306783378 || (0x12493 & dirty1) != 74898, dirty & 1)) {
            // The modifier is replaced by Modifier.Companion only in this branch; on the other
            // branch actualModifier keeps the value that was passed in.
            if (modifierDefault != 0) {
                actualModifier = Modifier.Companion;
            }
            Callback3 playPauseValue;
            // Each omitted callback becomes a lambda that calls the matching no-op default. It is
            // built and handed to F only when N returns the Composer.Companion.a() marker;
            // otherwise the object N returns is used. The same pattern repeats for every callback
            // below.
            if (playPauseDefault != 0) {
                Object remembered = restarted.N();
                if (remembered == Composer.Companion.a()) {
                    remembered = (Callback3) () -> defaultOnPlayPause();
                    restarted.F(remembered);
                }
                playPauseValue = (Callback3) remembered;
            } else {
                playPauseValue = onPlayPause;
            }
            if (collapseDefault != 0) {
                Object remembered = restarted.N();
                if (remembered == Composer.Companion.a()) {
                    remembered = (Callback3) () -> defaultOnCollapse();
                    restarted.F(remembered);
                }
                collapse = (Callback3) remembered;
            } else {
                collapse = onCollapse;
            }
            if (rewindDefault != 0) {
                Object remembered = restarted.N();
                if (remembered == Composer.Companion.a()) {
                    remembered = (Callback3) () -> defaultOnRewind();
                    restarted.F(remembered);
                }
                rewind = (Callback3) remembered;
            } else {
                rewind = onRewind;
            }
            if (fastForwardDefault != 0) {
                Object remembered = restarted.N();
                if (remembered == Composer.Companion.a()) {
                    remembered = (Callback3) () -> defaultOnFastForward();
                    restarted.F(remembered);
                }
                fastForward = (Callback3) remembered;
            } else {
                fastForward = onFastForward;
            }
            Mapper seekValue;
            if (seekDefault != 0) {
                Object remembered = restarted.N();
                if (remembered == Composer.Companion.a()) {
                    // The mapper form casts its argument to Float and unboxes it into
                    // defaultOnSeek, so the seek position must arrive as a Float.
                    remembered = (Mapper) position -> defaultOnSeek((Float) position);
                    restarted.F(remembered);
                }
                seekValue = (Mapper) remembered;
            } else {
                seekValue = onSeek;
            }
            Callback3 seekFinishedValue;
            if (seekFinishedDefault != 0) {
                Object remembered = restarted.N();
                if (remembered == Composer.Companion.a()) {
                    remembered = (Callback3) () -> defaultOnSeekFinished();
                    restarted.F(remembered);
                }
                seekFinishedValue = (Callback3) remembered;
            } else {
                seekFinishedValue = onSeekFinished;
            }
            if (itemClickDefault != 0) {
                Object remembered = restarted.N();
                if (remembered == Composer.Companion.a()) {
                    // Id-taking defaults cast their argument to String before calling the no-op;
                    // the action, secondary action, speed and cast defaults below do the same.
                    remembered = (Mapper) id -> defaultOnItemClick((String) id);
                    restarted.F(remembered);
                }
                itemClick = (Mapper) remembered;
            } else {
                itemClick = onItemClick;
            }
            if (nextDefault != 0) {
                Object remembered = restarted.N();
                if (remembered == Composer.Companion.a()) {
                    remembered = (Callback3) () -> defaultOnNext();
                    restarted.F(remembered);
                }
                next = (Callback3) remembered;
            } else {
                next = onNext;
            }
            if (previousDefault != 0) {
                Object remembered = restarted.N();
                if (remembered == Composer.Companion.a()) {
                    remembered = (Callback3) () -> defaultOnPrevious();
                    restarted.F(remembered);
                }
                previous = (Callback3) remembered;
            } else {
                previous = onPrevious;
            }
            if (actionDefault != 0) {
                Object remembered = restarted.N();
                if (remembered == Composer.Companion.a()) {
                    remembered = (Mapper) id -> defaultOnActionClick((String) id);
                    restarted.F(remembered);
                }
                action = (Mapper) remembered;
            } else {
                action = onActionClick;
            }
            if (secondaryActionDefault != 0) {
                Object remembered = restarted.N();
                if (remembered == Composer.Companion.a()) {
                    remembered = (Mapper) id -> defaultOnSecondaryActionClick((String) id);
                    restarted.F(remembered);
                }
                secondaryAction = (Mapper) remembered;
            } else {
                secondaryAction = onSecondaryActionClick;
            }
            if (speedDefault != 0) {
                Object remembered = restarted.N();
                if (remembered == Composer.Companion.a()) {
                    remembered = (Mapper) id -> defaultOnSpeedClick((String) id);
                    restarted.F(remembered);
                }
                speed = (Mapper) remembered;
            } else {
                speed = onSpeedClick;
            }
            Mapper castValue;
            if (castDefault != 0) {
                Object remembered = restarted.N();
                if (remembered == Composer.Companion.a()) {
                    remembered = (Mapper) id -> defaultOnCastClick((String) id);
                    restarted.F(remembered);
                }
                castValue = (Mapper) remembered;
            } else {
                castValue = onCastClick;
            }
            if (speedDismissDefault != 0) {
                Object remembered = restarted.N();
                if (remembered == Composer.Companion.a()) {
                    remembered = (Callback3) () -> defaultOnSpeedDismiss();
                    restarted.F(remembered);
                }
                speedDismiss = (Callback3) remembered;
            } else {
                speedDismiss = onSpeedDismiss;
            }
            if (ComposerKt.j()) {
                ComposerKt.m(-190289762, dirty, dirty1,
                        "com.selsadex.amplifyplayer.v2.PlaylistFullPlayer (PlaylistFullPlayer.kt:83)");
            }
            PlayerThemes themes = PlayerThemes.INSTANCE;
            Callback3 playPauseFinal = playPauseValue;
            // The theme feeds the header background, title style, icon tint, collapse icon and
            // player block. The content colours go to the queue rows, the empty placeholder and
            // the footer.
            PlayerTheme theme = themes.theme(restarted, 6);
            ContentColors contentColors = themes.contentColors(restarted, 6);
            // The animatable starts at 0 and is created only while N returns the marker. Its value
            // drives both the swipe-dismiss connection and the offset from computeSwipeOffset.
            Object rememberedAnimatable = restarted.N();
            Composer.Companion composerCompanion = Composer.Companion;
            if (rememberedAnimatable == composerCompanion.a()) {
                rememberedAnimatable = Animatables.animatable(0.0F, 0.0F, 2, null);
                restarted.F(rememberedAnimatable);
            }
            Animatable animatable = (Animatable) rememberedAnimatable;
            // measured player height, refreshed whenever the layout size changes
            Object rememberedHeight = restarted.N();
            if (rememberedHeight == composerCompanion.a()) {
                rememberedHeight = IntStates.mutableIntState(0);
                restarted.F(rememberedHeight);
            }
            MutableIntState heightState = (MutableIntState) rememberedHeight;
            // The height provider calls currentIntState when it runs, so the dismiss connection
            // gets whatever height was last written rather than the value at this pass.
            Object heightProvider = restarted.N();
            if (heightProvider == composerCompanion.a()) {
                heightProvider = (Callback3) () -> currentIntState(heightState);
                restarted.F(heightProvider);
            }
            // The last argument moves onCollapse's change bits into the third parameter group:
            // dirty >> 3 shifts bits 10–11 down to 7–8, and & 0x380 keeps that group. This matches
            // collapse's position after animatable and the height provider.
            ScrollConnection dismissConnection = SwipeToDismissDefaultsKt.rememberSwipeDismissConnection(animatable,
                    (Callback3) heightProvider, collapse, restarted, Animatable.m | 0x30 | dirty >> 3 & 0x380);
            // Each flag compares the current id with the id of the last or first queue entry. An
            // empty queue makes both false without reading the list, and a one-entry queue whose
            // entry is current makes both true. playerBlock passes both flags to PlayerControls.
            boolean isLast = !uiState.getQueue().isEmpty()
                    && ObjectEquality.areEqual(uiState.getCurrentId(),
                            ((ItemKey) ListUtils.lastItem(uiState.getQueue())).getId());
            boolean isFirst = !uiState.getQueue().isEmpty()
                    && ObjectEquality.areEqual(uiState.getCurrentId(),
                            ((ItemKey) ListUtils.firstItem(uiState.getQueue())).getId());
            Mapper seekFinal = seekValue;
            Callback3 seekFinishedFinal = seekFinishedValue;
            Modifier filled = SizeKt.e(actualModifier, 0.0F, 1, null);
            // The offset lambda captures the animatable and is rebuilt when P reports that the
            // animatable changed. It reads the animatable each time it runs, not at this pass.
            boolean animatableChanged = restarted.P(animatable);
            Object offsetProvider = restarted.N();
            if (animatableChanged || offsetProvider == composerCompanion.a()) {
                offsetProvider = (Mapper) density -> computeSwipeOffset(animatable, (Density) density);
                restarted.F(offsetProvider);
            }
            Modifier offsetModifier = OffsetModifiers.offset(filled, (Mapper) offsetProvider);
            Object sizeListener = restarted.N();
            if (sizeListener == composerCompanion.a()) {
                sizeListener = (Mapper) size -> updateHeightState(heightState, (MeasuredSize) size);
                restarted.F(sizeListener);
            }
            // The outer modifier chain is applied in this order: offset, size listener, nested
            // scroll with the dismiss connection, theme background, then insets. The insets are
            // the system bars limited to the horizontal and bottom sides, while the header row
            // below takes the status-bar insets.
            Modifier backgroundModifier = BackgroundKt.d(
                    ScrollModifiers.nestedScroll(SizeChangedModifiers.onSizeChanged(offsetModifier, (Mapper) sizeListener),
                            dismissConnection, null, 2, null),
                    theme.getBackground(), null, 2, null);
            Insets.Companion insetsCompanion = Insets.Companion;
            Insets systemBars = InsetsProvider.systemBars(insetsCompanion, restarted, 6);
            InsetsSides.Companion sides = InsetsSides.Companion;
            Modifier paddedModifier = WindowInsetsPaddingKt.c(backgroundModifier,
                    InsetsOps.only(systemBars, InsetsSides.plus(sides.horizontal(), sides.bottom())));
            Arrangements arrangements = Arrangements.INSTANCE;
            Arrangements.Vertical top = arrangements.top();
            Alignments.Companion alignments = Alignments.Companion;
            LayoutPolicy columnPolicy = ColumnLayout.measurePolicy(top, alignments.start(), restarted, 0);
            // The column node is set up in a fixed order: measure policy, locals, key hash, the
            // nodeFactory.a() update, then the materialized modifier. The header row here and the
            // columns and row in playerBlock repeat this same order. The k() call that opens this
            // node pairs with the j() after the lazy list.
            int columnKeyHash = Long.hashCode(CompositionHelpers.compositeKeyHash(restarted, 0));
            LocalsMap columnLocals = restarted.g();
            Modifier columnModifier = ComposedModifierKt.e(restarted, paddedModifier);
            ComposeUiNode.Companion nodeFactory = ComposeUiNode.s0;
            Callback3 columnConstructor = nodeFactory.b();
            if (restarted.B() == null) {
                CompositionHelpers.invalidApplier();
            }
            restarted.k();
            if (restarted.z()) {
                restarted.Q(columnConstructor);
            } else {
                restarted.h();
            }
            Composer columnUpdater = NodeUpdater.of(restarted);
            NodeUpdater.set(columnUpdater, columnPolicy, nodeFactory.d());
            NodeUpdater.set(columnUpdater, columnLocals, nodeFactory.f());
            NodeUpdater.set(columnUpdater, columnKeyHash, nodeFactory.c());
            NodeUpdater.update(columnUpdater, nodeFactory.a());
            NodeUpdater.set(columnUpdater, columnModifier, nodeFactory.e());
            ColumnScopeObject columnScope = ColumnScopeObject.INSTANCE;
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The header strip takes the header background and the status-bar insets, then dp
            // paddings of 10 and 8 are added around it.
            Modifier headerModifier = Paddings.axesWithDefaults(
                    Paddings.sidesWithDefaults(
                            WindowInsetsPaddingKt.c(
                                    BackgroundKt.d(SizeKt.g(modifierCompanion, 0.0F, 1, null),
                                            theme.getHeaderBackground(), null, 2, null),
                                    InsetsProvider.statusBars(insetsCompanion, restarted, 6)),
                            0.0F, Dimensions.dp(10.0F), 0.0F, 0.0F, 13, null),
                    Dimensions.dp(8.0F), 0.0F, 2, null);
            // spaceBetween with vertical centring places the collapse and cast buttons at the ends
            // of the row, and the title's weight of 1 lets it take the width between them.
            LayoutPolicy rowPolicy = RowLayout.measurePolicy(arrangements.spaceBetween(), alignments.centerVertically(),
                    restarted, 54);
            int rowKeyHash = Long.hashCode(CompositionHelpers.compositeKeyHash(restarted, 0));
            LocalsMap rowLocals = restarted.g();
            Modifier rowModifier = ComposedModifierKt.e(restarted, headerModifier);
            Callback3 rowConstructor = nodeFactory.b();
            if (restarted.B() == null) {
                CompositionHelpers.invalidApplier();
            }
            restarted.k();
            if (restarted.z()) {
                restarted.Q(rowConstructor);
            } else {
                restarted.h();
            }
            Composer rowUpdater = NodeUpdater.of(restarted);
            NodeUpdater.set(rowUpdater, rowPolicy, nodeFactory.d());
            NodeUpdater.set(rowUpdater, rowLocals, nodeFactory.f());
            NodeUpdater.set(rowUpdater, rowKeyHash, nodeFactory.c());
            NodeUpdater.update(rowUpdater, nodeFactory.a());
            NodeUpdater.set(rowUpdater, rowModifier, nodeFactory.e());
            RowScopeObject rowScope = RowScopeObject.INSTANCE;
            // The collapse button reuses onCollapse's change bits: dirty >> 9 & 0xe moves
            // collapse's group (bits 10–11) into the first group, because collapse is the button's
            // first argument.
            IconButtons.iconButton(collapse, SizeKt.o(modifierCompanion, Dimensions.dp(44.0F)), false, null, null, null,
                    ComposableLambdas.remember(-1875625178, true,
                            (BiMapper) (iconComposer, iconFlags) -> collapseIconContent(theme, (Composer) iconComposer,
                                    (Integer) iconFlags),
                            restarted, 54),
                    restarted, dirty >> 9 & 0xe | 0x180030, 60);
            // The title comes straight from uiState, with centre alignment, ellipsis overflow and
            // the theme's title style.
            String title = uiState.getTitle();
            TextStyleSpec titleStyle = theme.getTitleStyle();
            int ellipsis = TextOverflows.Companion.ellipsis();
            int centerAlign = TextAligns.Companion.center();
            Modifier titleModifier = RowScopes.weight(rowScope, modifierCompanion, 1.0F, false, 2, null);
            TextAligns titleAlign = TextAligns.box(centerAlign);
            Mapper castFinal = castValue;
            Texts.text(title, titleModifier, 0L, null, 0L, null, null, null, 0L, null, titleAlign, 0L, ellipsis, false, 1,
                    0, null, titleStyle, restarted, 0, 24960, 109564);
            long iconTint = theme.getIconTint();
            Modifier castModifier = SizeKt.o(modifierCompanion, Dimensions.dp(44.0F));
            // 16384 is 4 shifted into onCastClick's group (its fifth group in dirty1), so the
            // click lambda is rebuilt when that mapper is marked changed or P reports uiState
            // changed. notifyCast reads the id when clicked, not when the lambda is built.
            boolean castChanged = (dirty1 & 0xe000) == 16384 | restarted.P(uiState);
            Object castClick = restarted.N();
            if (castChanged || castClick == composerCompanion.a()) {
                castClick = (Callback3) () -> notifyCast(castFinal, uiState);
                restarted.F(castClick);
            }
            AmplifyCastButtonKt.AmplifyCastButton(iconTint, castModifier, (Callback3) castClick, restarted, 48, 0);
            // This j() pairs with the header row's k(); the column's own pair closes after the
            // list.
            restarted.j();
            // The list takes weight 1 in the column, so it fills the height below the header, and
            // its scroll state starts at index 0 with offset 0.
            Modifier listModifier = ColumnScopes.weight(columnScope, modifierCompanion, 1.0F, false, 2, null);
            LazyListState listState = LazyListStateKt.rememberLazyListState(0, 0, restarted, 0, 3);
            Alignments.Horizontal listAlignment = alignments.centerHorizontally();
            // The list content lambda is rebuilt if any input it captures may have changed.
            // uiState, theme, colours and the first/last flags are checked through P and v. Each
            // captured callback's group is compared with 4 shifted into its slot; for example,
            // onSeek's 0x380000 group is compared with 1048576, which is 4 << 18. onCollapse,
            // onCastClick and modifier are not captured, so they are not checked. Any new capture
            // needs a matching check here.
            boolean contentChanged = restarted.P(uiState) | restarted.P(theme) | (dirty & 0x380000) == 1048576
                    | (dirty & 0x1c00000) == 8388608 | (dirty1 & 0x70) == 32;
            boolean firstFinal = isFirst;
            boolean contentChanged2 = contentChanged | (dirty1 & 0x380) == 256 | (dirty1 & 0x1c00) == 2048
                    | (dirty1 & 0x70000) == 131072 | restarted.v(firstFinal);
            boolean lastFinal = isLast;
            boolean contentChanged3 = contentChanged2 | restarted.v(lastFinal);
            ContentColors colorsFinal = contentColors;
            boolean contentChanged4 = contentChanged3 | (dirty & 0x380) == 256 | (dirty1 & 0xe) == 4
                    | (0x70000000 & dirty) == 536870912 | (dirty & 0xe000) == 16384 | (dirty & 0x70000) == 131072
                    | restarted.P(colorsFinal) | (0xe000000 & dirty) == 67108864;
            Object listContent = restarted.N();
            // Both branches set cast to the same value; only the second builds a new content
            // lambda and hands it to F.
            if (!contentChanged4 && listContent != composerCompanion.a()) {
                cast = castFinal;
            } else {
                cast = castFinal;
                Callback3 previousFinal = previous;
                Callback3 nextFinal = next;
                Callback3 rewindFinal = rewind;
                Callback3 fastForwardFinal = fastForward;
                Mapper actionFinal = action;
                Mapper secondaryActionFinal = secondaryAction;
                Mapper speedFinal = speed;
                Callback3 speedDismissFinal = speedDismiss;
                Mapper itemClickFinal = itemClick;
                // The lambda captures the resolved callbacks, so any defaults chosen above reach
                // the player block and the queue rows.
                Mapper content = scope -> playlistContent(uiState, theme, seekFinal, seekFinishedFinal, firstFinal,
                        lastFinal, playPauseFinal, previousFinal, nextFinal, rewindFinal, fastForwardFinal, actionFinal,
                        secondaryActionFinal, speedFinal, speedDismissFinal, colorsFinal, itemClickFinal,
                        (ListScope) scope);
                restarted.F(content);
                listContent = content;
            }
            // The list receives the content lambda from whichever branch ran, and the following
            // j() pairs with the column's k().
            LazyColumns.lazyColumn(listModifier, listState, null, false, null, listAlignment, null, false, null,
                    (Mapper) listContent, restarted, 196608, 476);
            restarted.j();
            if (ComposerKt.j()) {
                ComposerKt.l();
            }
            playPause = playPauseFinal;
            seek = seekFinal;
            seekFinished = seekFinishedFinal;
        } else {
            // On this path n() is called and the caller's raw parameters are kept, so the restart
            // lambda still gets the supplied values. actualModifier was already set to modifier
            // above.
            restarted.n();
            playPause = onPlayPause;
            collapse = onCollapse;
            fastForward = onFastForward;
            seek = onSeek;
            seekFinished = onSeekFinished;
            itemClick = onItemClick;
            next = onNext;
            previous = onPrevious;
            secondaryAction = onSecondaryActionClick;
            speed = onSpeedClick;
            cast = onCastClick;
            speedDismiss = onSpeedDismiss;
            rewind = onRewind;
            action = onActionClick;
        }
        // When C() returns a scope, it is given a lambda that runs PlaylistFullPlayer again with
        // the captured values. That run uses the caller's original changed, changed1 and defaults
        // rather than dirty, so omitted callbacks go through the default branches again.
        RestartScope restartScope = restarted.C();
        if (restartScope != null) {
            Modifier modifierFinal = actualModifier;
            Callback3 playPauseFinal = playPause;
            Callback3 collapseFinal = collapse;
            Callback3 rewindFinal = rewind;
            Callback3 fastForwardFinal = fastForward;
            Mapper seekFinal = seek;
            Callback3 seekFinishedFinal = seekFinished;
            Mapper itemClickFinal = itemClick;
            Callback3 nextFinal = next;
            Callback3 previousFinal = previous;
            Mapper actionFinal = action;
            Mapper secondaryActionFinal = secondaryAction;
            Mapper speedFinal = speed;
            Mapper castFinal = cast;
            Callback3 speedDismissFinal = speedDismiss;
            restartScope.updateScope((nextComposer, forceFlags) -> updatePlaylistFullPlayer(uiState, modifierFinal,
                    playPauseFinal, collapseFinal, rewindFinal, fastForwardFinal, seekFinal, seekFinishedFinal,
                    itemClickFinal, nextFinal, previousFinal, actionFinal, secondaryActionFinal, speedFinal, castFinal,
                    speedDismissFinal, changed, changed1, defaults, (Composer) nextComposer, (Integer) forceFlags));
        }
    }

    /**
     * No-op used when onPlayPause is omitted; like every default method in this class it ignores
     * any input and returns Unit.a.
     */
    public static final Unit defaultOnPlayPause() {
        return Unit.a;
    }

    /**
     * No-op for an omitted onCollapse, used by both the collapse button and the swipe-dismiss
     * connection.
     */
    public static final Unit defaultOnCollapse() {
        return Unit.a;
    }

    /**
     * No-op for an omitted onSecondaryActionClick; the id it receives is the current item's id.
     */
    public static final Unit defaultOnSecondaryActionClick(String id) {
        return Unit.a;
    }

    public static final Unit defaultOnSpeedClick(String id) {
        return Unit.a;
    }

    public static final Unit defaultOnCastClick(String id) {
        return Unit.a;
    }

    public static final Unit defaultOnSpeedDismiss() {
        return Unit.a;
    }

    /**
     * readIntState and writeIntState are the only places here that read or write the height state;
     * currentIntState and updateHeightState both go through them.
     */
    public static final int readIntState(MutableIntState mutableIntState) {
        return mutableIntState.getIntValue();
    }

    public static final void writeIntState(MutableIntState mutableIntState, int i) {
        mutableIntState.d(i);
    }

    public static final int currentIntState(MutableIntState mutableIntState) {
        return readIntState(mutableIntState);
    }

    // vertical offset that follows the swipe animatable
    public static final IntOffset computeSwipeOffset(Animatable animatable, Density density) {
        // Rounds the animatable's float to an int, and the mask keeps only the low 32 bits so a
        // negative value does not spread sign bits into the upper half. For example, -12.4 rounds
        // to -12, which becomes 0x00000000FFFFFFF4.
        return IntOffset.c(IntOffset.f(Rounding.roundToInt(((Number) animatable.m()).floatValue()) & 0xffffffffL));
    }

    public static final Unit defaultOnRewind() {
        return Unit.a;
    }

    public static final Unit updateHeightState(MutableIntState mutableIntState, MeasuredSize size) {
        // Only the low 32 bits of the packed size are stored; for example, a packed value of
        // 0x0000043800000780 stores 0x780, which is 1920.
        writeIntState(mutableIntState, (int) (size.packedValue() & 0xffffffffL));
        return Unit.a;
    }

    /**
     * Draws the theme's collapse icon with the icon tint and the content description "Collapse".
     * The first argument is false only when (changed & 3) equals 2, that is bit 1 set and bit 0
     * clear; in that case composer.n() is called instead.
     */
    public static final Unit collapseIconContent(PlayerTheme theme, Composer composer, int changed) {
        if (composer.f((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.m(-1875625178, changed, -1,
                        "com.selsadex.amplifyplayer.v2.PlaylistFullPlayer.<anonymous>.<anonymous>.<anonymous> (PlaylistFullPlayer.kt:139)");
            }
            Modifier iconModifier = SizeKt.o(Modifier.Companion, Dimensions.dp(20.0F));
            IconViews.icon(PainterResources.painterResource(theme.getCollapseIcon(), composer, 0), "Collapse",
                    iconModifier, theme.getIconTint(), composer, Painter.$stable | 0x1b0, 0);
            if (ComposerKt.j()) {
                ComposerKt.l();
            }
        } else {
            composer.n();
        }
        return Unit.a;
    }

    /**
     * Sends the id that uiState marks as current to the cast mapper and ignores the mapper's
     * result.
     */
    public static final Unit notifyCast(Mapper mapper, PlayerUiState playerUiState) {
        mapper.invoke(playerUiState.getCurrentId());
        return Unit.a;
    }

    public static final Unit playlistContent(PlayerUiState uiState, PlayerTheme theme, Mapper onSeek,
            Callback3 onSeekFinished, boolean isFirst, boolean isLast, Callback3 onPlayPause, Callback3 onPrevious,
            Callback3 onNext, Callback3 onRewind, Callback3 onFastForward, Mapper onActionClick,
            Mapper onSecondaryActionClick, Mapper onSpeedClick, Callback3 onSpeedDismiss, ContentColors contentColors,
            Mapper onItemClick, ListScope scope) {
        // The list order is fixed: player block, sticky up-next header, then either one
        // placeholder or one row per queue entry, then the footer. The fixed items carry distinct
        // string keys.
        ListScope.item(scope, "player_block", null,
                ComposableLambdas.create(-1428424653, true,
                        (TriMapper) (itemScope, itemComposer, itemFlags) -> playerBlock(uiState, theme, onSeek,
                                onSeekFinished, isFirst, isLast, onPlayPause, onPrevious, onNext, onRewind,
                                onFastForward, onActionClick, onSecondaryActionClick, onSpeedClick, onSpeedDismiss,
                                (ItemScope2) itemScope, (Composer) itemComposer, (Integer) itemFlags)),
                2, null);
        ListScope.stickyHeader(scope, "up_next_header", null,
                ComposableSingletons$PlaylistFullPlayerKt.INSTANCE.upNextHeader(), 2, null);
        // An empty queue gets the single placeholder item instead of the rows.
        if (uiState.getQueue().isEmpty()) {
            ListScope.item(scope, "up_next_empty", null,
                    ComposableLambdas.create(634238904, true,
                            (TriMapper) (itemScope, itemComposer, itemFlags) -> emptyQueueItem(contentColors,
                                    (ItemScope2) itemScope, (Composer) itemComposer, (Integer) itemFlags)),
                    2, null);
        } else {
            List queue = uiState.getQueue();
            // Queue rows are keyed by each entry's id through KeyMapper and get a null content
            // type from NullKeyMapper. ItemContent reads the same list by index, so the count,
            // keys and rows all come from the one getQueue() result above.
            Mapper keyOf = item -> itemKey((ItemKey) item);
            NullKeyMapper contentType = NullKeyMapper.instance;
            scope.items(queue.size(), new KeyMapper(keyOf, queue), new ContentTypeMapper(contentType, queue),
                    ComposableLambdas.create(802480018, true,
                            new ItemContent(queue, contentColors, uiState, onItemClick, onPlayPause)));
        }
        ListScope.item(scope, "up_next_footer", null,
                ComposableLambdas.create(-1872037028, true,
                        (TriMapper) (itemScope, itemComposer, itemFlags) -> footerItem(contentColors,
                                (ItemScope2) itemScope, (Composer) itemComposer, (Integer) itemFlags)),
                2, null);
        return Unit.a;
    }

    /**
     * Lays out from top to bottom: artwork, media info, a 24 dp spacer, the progress bar, the
     * podcast-only action and speed buttons, and the transport controls. Tablet checks change the
     * sizes and paddings.
     */
    public static final Unit playerBlock(PlayerUiState uiState, PlayerTheme theme, Mapper onSeek,
            Callback3 onSeekFinished, boolean isFirst, boolean isLast, Callback3 onPlayPause, Callback3 onPrevious,
            Callback3 onNext, Callback3 onRewind, Callback3 onFastForward, Mapper onActionClick,
            Mapper onSecondaryActionClick, Mapper onSpeedClick, Callback3 onSpeedDismiss, ItemScope2 itemScope,
            Composer composer, int changed) {
        // 54 is passed unchanged to both podcast button lambdas. Its lowest group is 6, not 0, so
        // actionButtonItem and speedButtonItem do not compare the modifier themselves.
        Integer childFlags = 54;
        // The first argument is false only when bit 4 is set and bit 0 is clear.
        if (composer.f((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.m(-1428424653, changed, -1,
                        "com.selsadex.amplifyplayer.v2.PlaylistFullPlayer.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PlaylistFullPlayer.kt:167)");
            }
            Alignments.Companion alignments = Alignments.Companion;
            Alignments.Horizontal centerHorizontally = alignments.centerHorizontally();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Arrangements arrangements = Arrangements.INSTANCE;
            LayoutPolicy columnPolicy = ColumnLayout.measurePolicy(arrangements.top(), centerHorizontally, composer, 48);
            int keyHash = Long.hashCode(CompositionHelpers.compositeKeyHash(composer, 0));
            LocalsMap locals = composer.g();
            Modifier materialized = ComposedModifierKt.e(composer, modifierCompanion);
            ComposeUiNode.Companion nodeFactory = ComposeUiNode.s0;
            Callback3 constructor = nodeFactory.b();
            if (composer.B() == null) {
                CompositionHelpers.invalidApplier();
            }
            composer.k();
            if (composer.z()) {
                composer.Q(constructor);
            } else {
                composer.h();
            }
            Composer updater = NodeUpdater.of(composer);
            NodeUpdater.set(updater, columnPolicy, nodeFactory.d());
            NodeUpdater.set(updater, locals, nodeFactory.f());
            NodeUpdater.set(updater, keyHash, nodeFactory.c());
            NodeUpdater.update(updater, nodeFactory.a());
            NodeUpdater.set(updater, materialized, nodeFactory.e());
            ColumnScopeObject columnScope = ColumnScopeObject.INSTANCE;
            String artworkUrl = uiState.getArtworkUrl();
            Modifier artworkModifier;
            // On tablets the artwork is 348 dp with 24 dp and 56 dp axis padding; otherwise it
            // gets 16 dp padding on every side and an aspect-ratio modifier with ratio 1.0.
            if (ScreenSize.isTablet(composer, 0)) {
                float verticalPadding = Dimensions.dp(56.0F);
                artworkModifier = SizeKt.o(Paddings.axes(modifierCompanion, Dimensions.dp(24.0F), verticalPadding),
                        Dimensions.dp(348.0F));
            } else {
                artworkModifier = AspectRatioKt.b(
                        SizeKt.g(Paddings.allSides(modifierCompanion, Dimensions.dp(16.0F)), 0.0F, 1, null), 1.0F,
                        false, 2, null);
            }
            ArtworkKt.Artwork(artworkUrl, artworkModifier, uiState.getArtworkDescription(), null, Units.from(64),
                    theme.getArtworkPlaceholder(), composer, 24576, 8);
            // The info block's side padding is 86 dp on tablets and 16 dp otherwise, with 16 dp in
            // the top position.
            float horizontalPadding = ScreenSize.isTablet(composer, 0) ? Dimensions.dp(86.0F) : Dimensions.dp(16.0F);
            Modifier infoModifier = Paddings.sidesWithDefaults(SizeKt.g(modifierCompanion, 0.0F, 1, null),
                    horizontalPadding, Dimensions.dp(16.0F), horizontalPadding, 0.0F, 8, null);
            MediaInfoKt.MediaInfo(uiState.getMediaTitle(), infoModifier, uiState.isLive(), uiState.getSubtitle(),
                    composer, 0, 0);
            Spacers.spacer(SizeKt.h(modifierCompanion, Dimensions.dp(24.0F)), composer, 6);
            Modifier progressModifier = Paddings.axesWithDefaults(SizeKt.g(modifierCompanion, 0.0F, 1, null),
                    Dimensions.dp(ScreenSize.isTablet(composer, 0) ? 84.0F : 14.0F), 0.0F, 2, null);
            // The seek callbacks go straight to the progress bar, and position, duration and the
            // live flag all come from uiState.
            PlayerProgressBarKt.PlayerProgressBar(uiState.getPosition(), uiState.getDuration(), uiState.isLive(),
                    progressModifier, onSeek, onSeekFinished, composer, 0, 0);
            // Only the podcast media type gets the action and speed buttons followed by a 32 dp
            // spacer; other types get a single 16 dp spacer. Each branch uses its own t() key and
            // closes it with q().
            if (uiState.getMediaType() == AmplifyUIMediaType.Podcast) {
                composer.t(-1159194285);
                Spacers.spacer(SizeKt.h(modifierCompanion, Dimensions.dp(16.0F)), composer, 6);
                // Both button lambdas are created before the layout is chosen, so whichever layout
                // runs can invoke them with its own modifier.
                TriMapper actionItem = ComposableLambdas.remember(1001757322, true,
                        (TriMapper) (itemModifier, itemComposer, itemFlags) -> actionButtonItem(theme, uiState,
                                onActionClick, onSecondaryActionClick, (Modifier) itemModifier,
                                (Composer) itemComposer, (Integer) itemFlags),
                        composer, 54);
                TriMapper speedItem = ComposableLambdas.remember(1850961495, true,
                        (TriMapper) (itemModifier, itemComposer, itemFlags) -> speedButtonItem(uiState, theme,
                                onSpeedClick, onSpeedDismiss, (Modifier) itemModifier, (Composer) itemComposer,
                                (Integer) itemFlags),
                        composer, 54);
                // On narrow screens a column with 4 dp spacing stacks the two buttons, and each
                // button is given a modifier built from SizeKt.g.
                if (ScreenSize.isNarrow(composer, 0)) {
                    composer.t(-1157996910);
                    Modifier stackModifier = Paddings.axesWithDefaults(SizeKt.g(modifierCompanion, 0.0F, 1, null),
                            Dimensions.dp(16.0F), 0.0F, 2, null);
                    Alignments.Horizontal stackAlignment = alignments.centerHorizontally();
                    LayoutPolicy stackPolicy = ColumnLayout.measurePolicy(arrangements.spacedBy(Dimensions.dp(4.0F)),
                            stackAlignment, composer, 54);
                    int stackKeyHash = Long.hashCode(CompositionHelpers.compositeKeyHash(composer, 0));
                    LocalsMap stackLocals = composer.g();
                    Modifier stackMaterialized = ComposedModifierKt.e(composer, stackModifier);
                    Callback3 stackConstructor = nodeFactory.b();
                    if (composer.B() == null) {
                        CompositionHelpers.invalidApplier();
                    }
                    composer.k();
                    if (composer.z()) {
                        composer.Q(stackConstructor);
                    } else {
                        composer.h();
                    }
                    Composer stackUpdater = NodeUpdater.of(composer);
                    NodeUpdater.set(stackUpdater, stackPolicy, nodeFactory.d());
                    NodeUpdater.set(stackUpdater, stackLocals, nodeFactory.f());
                    NodeUpdater.set(stackUpdater, stackKeyHash, nodeFactory.c());
                    NodeUpdater.update(stackUpdater, nodeFactory.a());
                    NodeUpdater.set(stackUpdater, stackMaterialized, nodeFactory.e());
                    actionItem.invoke(SizeKt.g(modifierCompanion, 0.0F, 1, null), composer, childFlags);
                    speedItem.invoke(SizeKt.g(modifierCompanion, 0.0F, 1, null), composer, childFlags);
                    composer.j();
                    composer.q();
                } else {
                    composer.t(-1157369222);
                    // Otherwise a centred row holds the two buttons with 86 dp (tablet) or 16 dp
                    // side padding and a 16 or 12 dp spacer between them; each button receives the
                    // plain Modifier.Companion.
                    boolean tablet = ScreenSize.isTablet(composer, 0);
                    Modifier rowModifier = Paddings.axesWithDefaults(SizeKt.g(modifierCompanion, 0.0F, 1, null),
                            tablet ? Dimensions.dp(86.0F) : Dimensions.dp(16.0F), 0.0F, 2, null);
                    Alignments.Vertical centerVertically = alignments.centerVertically();
                    LayoutPolicy rowPolicy = RowLayout.measurePolicy(arrangements.center(), centerVertically, composer,
                            54);
                    int rowKeyHash = Long.hashCode(CompositionHelpers.compositeKeyHash(composer, 0));
                    LocalsMap rowLocals = composer.g();
                    Modifier rowMaterialized = ComposedModifierKt.e(composer, rowModifier);
                    Callback3 rowConstructor = nodeFactory.b();
                    if (composer.B() == null) {
                        CompositionHelpers.invalidApplier();
                    }
                    composer.k();
                    if (composer.z()) {
                        composer.Q(rowConstructor);
                    } else {
                        composer.h();
                    }
                    Composer rowUpdater = NodeUpdater.of(composer);
                    NodeUpdater.set(rowUpdater, rowPolicy, nodeFactory.d());
                    NodeUpdater.set(rowUpdater, rowLocals, nodeFactory.f());
                    NodeUpdater.set(rowUpdater, rowKeyHash, nodeFactory.c());
                    NodeUpdater.update(rowUpdater, nodeFactory.a());
                    NodeUpdater.set(rowUpdater, rowMaterialized, nodeFactory.e());
                    RowScopeObject rowScope = RowScopeObject.INSTANCE;
                    actionItem.invoke(modifierCompanion, composer, childFlags);
                    Spacers.spacer(SizeKt.t(modifierCompanion, tablet ? Dimensions.dp(16.0F) : Dimensions.dp(12.0F)),
                            composer, 0);
                    speedItem.invoke(modifierCompanion, composer, childFlags);
                    composer.j();
                    composer.q();
                }
                Spacers.spacer(SizeKt.h(modifierCompanion, Dimensions.dp(32.0F)), composer, 6);
                composer.q();
            } else {
                composer.t(-1156523604);
                Spacers.spacer(SizeKt.h(modifierCompanion, Dimensions.dp(16.0F)), composer, 6);
                composer.q();
            }
            // The transport controls get 72 dp axis padding on tablets and 8 dp otherwise, and
            // receive the isFirst and isLast flags from PlaylistFullPlayer.
            float controlsPadding = Dimensions.dp(ScreenSize.isTablet(composer, 0) ? 72.0F : 8.0F);
            Modifier controlsModifier = Paddings.axesWithDefaults(SizeKt.g(modifierCompanion, 0.0F, 1, null),
                    controlsPadding, 0.0F, 2, null);
            PlayerControlsKt.PlayerControls(uiState.getControlsState(), controlsModifier, isFirst, isLast, onPlayPause,
                    onPrevious, onNext, onRewind, onFastForward, composer, 0, 0);
            Spacers.spacer(SizeKt.h(modifierCompanion, Dimensions.dp(32.0F)), composer, 6);
            // This j() pairs with the block column's k(); the podcast stack or row has already
            // closed its own node before this point.
            composer.j();
            if (ComposerKt.j()) {
                ComposerKt.l();
            }
        } else {
            composer.n();
        }
        return Unit.a;
    }

    /**
     * Wraps ActionButton for uiState's action state. Both click lambdas are rebuilt when s()
     * reports their mapper changed or P reports uiState changed, and each sends the current id.
     * The modifier's change bits move from group 0 to group 4 through changed << 12 & 0xe000,
     * because modifier is ActionButton's fifth argument.
     */
    public static final Unit actionButtonItem(PlayerTheme theme, PlayerUiState uiState, Mapper onActionClick,
            Mapper onSecondaryActionClick, Modifier modifier, Composer composer, int changed) {
        if ((changed & 6) == 0) {
            changed = (composer.s(modifier) ? 4 : 2) | changed;
        }
        // 0x13 covers bits 0, 1 and 4, and 18 is bits 1 and 4 set with bit 0 clear. With the 54
        // from playerBlock, changed stays 54 and 54 & 0x13 is 18.
        if (composer.f((changed & 0x13) != 18, changed & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.m(1001757322, changed, -1,
                        "com.selsadex.amplifyplayer.v2.PlaylistFullPlayer.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PlaylistFullPlayer.kt:222)");
            }
            ActionState actionState = uiState.getActionState();
            boolean actionChanged = composer.s(onActionClick) | composer.P(uiState);
            Object actionClick = composer.N();
            if (actionChanged || actionClick == Composer.Companion.a()) {
                actionClick = (Callback3) () -> notifyAction(onActionClick, uiState);
                composer.F(actionClick);
            }
            Callback3 primaryClick = (Callback3) actionClick;
            boolean secondaryChanged = composer.s(onSecondaryActionClick) | composer.P(uiState);
            Object secondaryClick = composer.N();
            if (secondaryChanged || secondaryClick == Composer.Companion.a()) {
                secondaryClick = (Callback3) () -> notifySecondaryAction(onSecondaryActionClick, uiState);
                composer.F(secondaryClick);
            }
            ActionButtonKt.ActionButton(theme, actionState, primaryClick, (Callback3) secondaryClick, modifier, composer,
                    PlayerTheme.$stable | changed << 12 & 0xe000, 0);
            if (ComposerKt.j()) {
                ComposerKt.l();
            }
        } else {
            composer.n();
        }
        return Unit.a;
    }

    /**
     * Passes the current id to the primary action mapper; notifySecondaryAction below does the
     * same with the secondary mapper.
     */
    public static final Unit notifyAction(Mapper mapper, PlayerUiState playerUiState) {
        mapper.invoke(playerUiState.getCurrentId());
        return Unit.a;
    }

    public static final Unit notifySecondaryAction(Mapper mapper, PlayerUiState playerUiState) {
        mapper.invoke(playerUiState.getCurrentId());
        return Unit.a;
    }

    /**
     * Follows the same pattern for the speed button: its click lambda is rebuilt when s() reports
     * onSpeedClick changed or P reports uiState changed, and onSpeedDismiss is passed through as
     * is. changed & 0xe leaves the modifier group where it is, because modifier is SpeedButton's
     * first argument.
     */
    public static final Unit speedButtonItem(PlayerUiState uiState, PlayerTheme theme, Mapper onSpeedClick,
            Callback3 onSpeedDismiss, Modifier modifier, Composer composer, int changed) {
        if ((changed & 6) == 0) {
            changed = (composer.s(modifier) ? 4 : 2) | changed;
        }
        if (composer.f((changed & 0x13) != 18, changed & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.m(1850961495, changed, -1,
                        "com.selsadex.amplifyplayer.v2.PlaylistFullPlayer.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PlaylistFullPlayer.kt:231)");
            }
            SpeedState speedState = uiState.getSpeedState();
            boolean speedChanged = composer.s(onSpeedClick) | composer.P(uiState);
            Object speedClick = composer.N();
            if (speedChanged || speedClick == Composer.Companion.a()) {
                speedClick = (Callback3) () -> notifySpeed(onSpeedClick, uiState);
                composer.F(speedClick);
            }
            SpeedButtonKt.SpeedButton(modifier, speedState, theme, (Callback3) speedClick, onSpeedDismiss, composer,
                    changed & 0xe | PlayerTheme.$stable << 6, 0);
            if (ComposerKt.j()) {
                ComposerKt.l();
            }
        } else {
            composer.n();
        }
        return Unit.a;
    }

    /**
     * Passes the current id to the speed mapper and ignores the mapper's result.
     */
    public static final Unit notifySpeed(Mapper mapper, PlayerUiState playerUiState) {
        mapper.invoke(playerUiState.getCurrentId());
        return Unit.a;
    }

    /**
     * Shown only for an empty queue; it draws EmptyQueue on the content background, the same
     * background the queue rows use.
     */
    public static final Unit emptyQueueItem(ContentColors contentColors, ItemScope2 itemScope, Composer composer,
            int changed) {
        if (composer.f((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.m(634238904, changed, -1,
                        "com.selsadex.amplifyplayer.v2.PlaylistFullPlayer.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PlaylistFullPlayer.kt:303)");
            }
            EmptyQueueKt.EmptyQueue(BackgroundKt.d(Modifier.Companion, contentColors.getBackground(), null, 2, null),
                    composer, 0, 0);
            if (ComposerKt.j()) {
                ComposerKt.l();
            }
        } else {
            composer.n();
        }
        return Unit.a;
    }

    /**
     * The key of a queue row is the entry's id, the same value ItemClickAction sends on click.
     */
    public static final Object itemKey(ItemKey item) {
        return item.getId();
    }

    /**
     * Adds an 8 dp spacer filled with the content background; it comes after both the queue rows
     * and the placeholder.
     */
    public static final Unit footerItem(ContentColors contentColors, ItemScope2 itemScope, Composer composer,
            int changed) {
        if (composer.f((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.m(-1872037028, changed, -1,
                        "com.selsadex.amplifyplayer.v2.PlaylistFullPlayer.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PlaylistFullPlayer.kt:320)");
            }
            Spacers.spacer(BackgroundKt.d(SizeKt.h(SizeKt.g(Modifier.Companion, 0.0F, 1, null), Dimensions.dp(8.0F)),
                    contentColors.getBackground(), null, 2, null), composer, 0);
            if (ComposerKt.j()) {
                ComposerKt.l();
            }
        } else {
            composer.n();
        }
        return Unit.a;
    }

    public static final Unit defaultOnFastForward() {
        return Unit.a;
    }

    /**
     * No-op for an omitted onSeek; the float is the position unboxed by the default lambda.
     */
    public static final Unit defaultOnSeek(float f) {
        return Unit.a;
    }

    public static final Unit defaultOnSeekFinished() {
        return Unit.a;
    }

    public static final Unit defaultOnItemClick(String id) {
        return Unit.a;
    }

    public static final Unit defaultOnNext() {
        return Unit.a;
    }

    /**
     * Calls PlaylistFullPlayer again with bit 0 added to changed before ChangedFlags.update.
     * changed1 goes through the same helper without that bit, and defaults is passed as given.
     */
    public static Unit updatePlaylistFullPlayer(PlayerUiState uiState, Modifier modifier, Callback3 onPlayPause,
            Callback3 onCollapse, Callback3 onRewind, Callback3 onFastForward, Mapper onSeek,
            Callback3 onSeekFinished, Mapper onItemClick, Callback3 onNext, Callback3 onPrevious,
            Mapper onActionClick, Mapper onSecondaryActionClick, Mapper onSpeedClick, Mapper onCastClick,
            Callback3 onSpeedDismiss, int changed, int changed1, int defaults, Composer composer, int force) {
        PlaylistFullPlayer(uiState, modifier, onPlayPause, onCollapse, onRewind, onFastForward, onSeek, onSeekFinished,
                onItemClick, onNext, onPrevious, onActionClick, onSecondaryActionClick, onSpeedClick, onCastClick,
                onSpeedDismiss, composer, ChangedFlags.update(changed | 1), ChangedFlags.update(changed1), defaults);
        return Unit.a;
    }

    /**
     * No-op for an omitted onPrevious, which then reaches PlayerControls unchanged.
     */
    public static final Unit defaultOnPrevious() {
        return Unit.a;
    }

    /**
     * No-op for an omitted onActionClick; it receives the current id from notifyAction.
     */
    public static final Unit defaultOnActionClick(String id) {
        return Unit.a;
    }
}
