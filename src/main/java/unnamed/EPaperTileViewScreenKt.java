/*
 * Renders the e-paper issue grid for one publication as Jetpack Compose UI, or a fallback when no
 * dated covers remain. EPaperTileViewScreen resolves defaulted arguments, keeps only the cover
 * entries whose date is also a key of the count map, and provides EPaperTileViewScreenContent,
 * which lays out a TileRow whose items are built by addTileItems and tileItemContent. For each
 * date, getTileViewButtonState turns the state found by getDownloadState into a remembered
 * DownloadUiState. The cover and tile click callbacks send that state, read at click time, through
 * handleDownloadState to the caller's callbacks. One remembered Boolean flag, created in
 * EPaperTileViewScreen, is shared by every tile and is read and written by both click paths, and
 * the int parameters are Compose change and default masks whose bit slots follow each callee's
 * parameter order.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import sg.com.selsadex.platform.android.epaper.IssueState;
import sg.com.selsadex.platform.android.epaper.PaperBoyDownloadState;
import sg.com.selsadex.platform.android.epaper.data.Publication;

/**
 * Static holder: every member below is static and the class holds no fields.
 */
public abstract class EPaperTileViewScreenKt {

    /**
     * Takes the index stored for date in dateCountMap and uses it as the key into either the
     * issue's cover-image map or the publication's state map, returning None whenever a map or an
     * entry is missing. issueState takes precedence, and publicationStateMap is consulted only
     * when issueState is null. Example: with date→3 in dateCountMap and an issueState whose
     * cover-image map holds 3→Downloading, Downloading is returned; with issueState null and no
     * entry for publication in publicationStateMap, None is returned.
     */
    public static final PaperBoyDownloadState getDownloadState(DateCountMap dateCountMap, Date date, Publication publication,
            IssueState issueState, PublicationStateMap publicationStateMap, Composer composer, int i, int i2) {
        PaperBoyDownloadState paperBoyDownloadState;
        // Bits 8 and 16 of i2 mark issueState and publicationStateMap as omitted, so they are
        // reset to their null defaults before any lookup.
        if ((i2 & 8) != 0) {
            issueState = null;
        }
        if ((i2 & 16) != 0) {
            publicationStateMap = null;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1972903164, i, -1,
                    "sg.com.selsadex.platform.android.epaper.ui.getDownloadState (EPaperTileViewScreen.kt:394)");
        }
        // num may be null when the date has no entry, and it is still used as the key in the
        // lookups below.
        Integer num = (Integer) dateCountMap.get(date);
        if (issueState != null) {
            paperBoyDownloadState = (PaperBoyDownloadState) issueState.getCoverImage().get(num);
            if (paperBoyDownloadState == null) {
                paperBoyDownloadState = PaperBoyDownloadState.None.INSTANCE;
            }
        } else if (publicationStateMap != null) {
            // States are grouped per publication first, then keyed by the same index that the
            // issueState branch uses.
            Map map = (Map) publicationStateMap.getStates().get(publication);
            if (map != null) {
                paperBoyDownloadState = (PaperBoyDownloadState) map.get(num);
                if (paperBoyDownloadState == null) {
                    paperBoyDownloadState = PaperBoyDownloadState.None.INSTANCE;
                }
            } else {
                paperBoyDownloadState = PaperBoyDownloadState.None.INSTANCE;
            }
        } else {
            paperBoyDownloadState = PaperBoyDownloadState.None.INSTANCE;
        }
        // Guarded by the same check as traceEventStart, so a start and an end are always recorded
        // as a pair.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return paperBoyDownloadState;
    }

    /**
     * Returns a remembered snapshot state whose value is the DownloadUiState for one tile date.
     * The state is rebuilt only on first composition or when the PaperBoyDownloadState for the
     * date differs from the previous composition. A second remembered Boolean, local to this call
     * site, makes the first Started state seen show as Idle. Once that flag is set, each later
     * recomputation that meets Started shows Started with its issue id.
     */
    public static final BooleanState getTileViewButtonState(Date date, Publication publication, DateCountMap dateCountMap,
            IssueState issueState, PublicationStateMap publicationStateMap, Composer composer, int i, int i2) {
        if ((i2 & 8) != 0) {
            issueState = null;
        }
        if ((i2 & 16) != 0) {
            publicationStateMap = null;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1374652555, i, -1,
                    "sg.com.selsadex.platform.android.epaper.ui.getTileViewButtonState (EPaperTileViewScreen.kt:338)");
        }
        // getDownloadState takes dateCountMap, date and publication in a different order from this
        // method, so their three-bit slots are moved. Date's slot goes from bits 1-3 to bits 4-6,
        // publication's goes from bits 4-6 to bits 7-9, and dateCountMap's goes down from bits 7-9
        // to bits 1-3. The issueState and publicationStateMap slots stay at bits 10-12 and 13-15,
        // with their stability flags ORed in, and the defaults mask 0 passes both of them as
        // given.
        int i3 = i << 3;
        PaperBoyDownloadState downloadState = getDownloadState(dateCountMap, date, publication, issueState, publicationStateMap,
                composer, (57344 & i) | ((i >> 6) & 14) | (i3 & 112) | (i3 & 896) | (IssueState.$stable << 9) | (i & 7168)
                        | (PublicationStateMap.$stable << 12), 0);
        // Remembered values are read by position in call order, so this flag slot and the ui-state
        // slot below are both read on every composition and must keep this order.
        Object rememberedValue = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        // On first composition the flag starts FALSE, and it then survives recompositions for as
        // long as this call site stays in the composition.
        if (rememberedValue == companion.getEmpty()) {
            rememberedValue = SnapshotStateUtils.mutableStateOf(Boolean.FALSE, null, 2, null);
            composer.updateRememberedValue(rememberedValue);
        }
        BooleanState booleanState = (BooleanState) rememberedValue;
        // changed compares downloadState with the value recorded at the previous composition, so a
        // new state value makes the mapping below run again.
        boolean changed = composer.changed(downloadState);
        Object rememberedValue2 = composer.rememberedValue();
        if (changed || rememberedValue2 == companion.getEmpty()) {
            DownloadUiState uiState;
            if (downloadState instanceof PaperBoyDownloadState.Downloading) {
                PaperBoyDownloadState.Downloading downloading = (PaperBoyDownloadState.Downloading) downloadState;
                // The integer percent becomes a float, and issueId travels with the ui state so
                // the click path can pass it on to contentComposable.
                uiState = new DownloadUiState.Downloading((float) downloading.getPercent(), downloading.getIssueId());
            } else if (downloadState instanceof PaperBoyDownloadState.None) {
                uiState = DownloadUiState.Idle.INSTANCE;
            } else if (downloadState instanceof PaperBoyDownloadState.DownloadRequested) {
                // DownloadRequested has no issue id yet, so Started is built with its default id
                // through the mask 1.
                uiState = new DownloadUiState.Started(null, 1, null);
            } else if (downloadState instanceof PaperBoyDownloadState.Started) {
                // This branch is the only writer of the flag in this method and never resets it.
                // Only the first Started after the flag was created is shown as Idle.
                if (!getTileViewButtonState$lambda$5(booleanState)) {
                    getTileViewButtonState$lambda$6(booleanState, true);
                    uiState = DownloadUiState.Idle.INSTANCE;
                } else {
                    uiState = new DownloadUiState.Started(((PaperBoyDownloadState.Started) downloadState).getIssueId());
                }
            } else if (downloadState instanceof PaperBoyDownloadState.Completed) {
                Issue issue = ((PaperBoyDownloadState.Completed) downloadState).getIssue();
                // A Completed without an issue, or with an issue whose date string is null,
                // becomes Completed with an empty string.
                String issueDateDate = issue != null ? issue.getIssueDateDate() : null;
                if (issueDateDate == null) {
                    issueDateDate = "";
                }
                uiState = new DownloadUiState.Completed(issueDateDate);
            } else {
                // Failed and Downloaded get their own ui states, and any other subclass falls back
                // to Idle.
                uiState = downloadState instanceof PaperBoyDownloadState.Failed ? DownloadUiState.Failed.INSTANCE
                        : downloadState instanceof PaperBoyDownloadState.Downloaded ? DownloadUiState.Downloaded.INSTANCE
                        : DownloadUiState.Idle.INSTANCE;
            }
            // A new state object is created rather than the old one updated. tileItemContent keys
            // its remembered click callbacks on this object, so a new object rebuilds them.
            rememberedValue2 = SnapshotStateUtils.mutableStateOf(uiState, null, 2, null);
            composer.updateRememberedValue(rememberedValue2);
        }
        BooleanState booleanState2 = (BooleanState) rememberedValue2;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return booleanState2;
    }

    /**
     * The flag is created as FALSE and written only through the setter below, so unboxing here
     * never meets null.
     */
    public static final boolean getTileViewButtonState$lambda$5(BooleanState IsDownloadRequest$delegate) {
        return (Boolean) IsDownloadRequest$delegate.getValue();
    }

    /**
     * Boolean.valueOf keeps the stored value a boxed Boolean, which is what the reader above
     * unboxes.
     */
    public static final void getTileViewButtonState$lambda$6(BooleanState booleanState, boolean z) {
        booleanState.setValue(Boolean.valueOf(z));
    }

    /**
     * Dispatches one click by ui state. mapper is the flag setter, mapper2 the fallback callback
     * and mapper3 the callback for Downloaded, in the order that onCoverClick and onTileClick pass
     * them. z is the flag value read before this call. Example: Downloaded with z false calls
     * mapper(TRUE), then mapper3(date), then mapper(FALSE), and Downloaded with z true does
     * nothing. Downloading or Started calls contentComposable(date, issueId), and Idle, Completed
     * or Failed calls mapper2(date).
     */
    public static final void handleDownloadState(DownloadUiState uiState, Date date, boolean z, Mapper mapper, Mapper mapper2,
            Mapper mapper3, ComposableContent2 contentComposable) {
        if (uiState instanceof DownloadUiState.Downloaded) {
            if (!z) {
                // The shared flag is true only while mapper3 runs and is set back to FALSE when it
                // returns normally. If mapper3 throws, the reset is not reached and later
                // Downloaded clicks do nothing while the flag stays true.
                mapper.invoke(Boolean.TRUE);
                mapper3.invoke(date);
                mapper.invoke(Boolean.FALSE);
            }
            return;
        }
        // Downloading and Started both pass their issue id to contentComposable, and a Started
        // made from DownloadRequested carries its default id.
        if (uiState instanceof DownloadUiState.Downloading) {
            contentComposable.invoke(date, ((DownloadUiState.Downloading) uiState).getIssueId());
            return;
        }
        if (uiState instanceof DownloadUiState.Started) {
            contentComposable.invoke(date, ((DownloadUiState.Started) uiState).getIssueId());
            return;
        }
        // Reached for Idle, Completed, Failed and any other DownloadUiState.
        mapper2.invoke(date);
    }

    /**
     * colorScheme.colorState picks from the primary and alternate background colours, and the
     * current ColorValue is read as a packed long colour.
     */
    public static final long backgroundColor(ColorScheme colorScheme, TileColors colors) {
        return backgroundColorValue(colorScheme.colorState(colors.getBackgroundColor(), colors.getBackgroundColorAlt()));
    }

    public static final long backgroundColorValue(ColorState colorState) {
        return ((ColorValue) colorState.getValue()).getColor();
    }

    /**
     * Same lookup for the description text colour pair.
     */
    public static final long descriptionColor(ColorScheme colorScheme, TileColors colors) {
        return descriptionColorValue(colorScheme.colorState(colors.getDescriptionColor(), colors.getDescriptionColorAlt()));
    }

    public static final long descriptionColorValue(ColorState colorState) {
        return ((ColorValue) colorState.getValue()).getColor();
    }

    /**
     * Same lookup for the title text colour pair.
     */
    public static final long titleColor(ColorScheme colorScheme, TileColors colors) {
        return titleColorValue(colorScheme.colorState(colors.getTitleColor(), colors.getTitleColorAlt()));
    }

    public static final long titleColorValue(ColorState colorState) {
        return ((ColorValue) colorState.getValue()).getColor();
    }

    /**
     * Restart entry for EPaperTileViewOfflineNoDataScreen. It re-runs the screen with the
     * captured, already-resolved arguments and sets bit 0 of the changed mask, so the defaults
     * block is skipped and those values are kept. i2 is passed unchanged, so the slots of
     * defaulted arguments are still cleared.
     */
    public static Unit EPaperTileViewOfflineNoDataScreenUpdated(androidx.compose.ui.b bVar, androidx.compose.ui.b bVar2,
            String str, String str2, TileColors tileColors, TileTextStyles tileTextStyles, int i, int i2, Composer composer,
            int i3) {
        EPaperTileViewOfflineNoDataScreen(bVar, bVar2, str, str2, tileColors, tileTextStyles, composer,
                ChangedFlags.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }

    /**
     * Default onLoadingChange used by EPaperTileViewScreen, and it does nothing.
     */
    public static final Unit noOpDate(Date date) {
        return Unit.INSTANCE;
    }

    /**
     * Default onContinueDownload, which only returns Unit.
     */
    public static final Unit noOpDateClick(Date date) {
        return Unit.INSTANCE;
    }

    /**
     * Default contentComposable, which ignores both the date and the issue id.
     */
    public static final Unit noOpDateWithString(Date date, String str) {
        return Unit.INSTANCE;
    }

    /**
     * Default onTileViewButtonClick, which only returns Unit.
     */
    public static final Unit noOpDateSelect(Date date) {
        return Unit.INSTANCE;
    }

    /**
     * Reads the screen-wide flag remembered in EPaperTileViewScreen, which starts FALSE and is
     * written only through setFlag.
     */
    public static final boolean readFlagValue(BooleanState myBooleanState) {
        return (Boolean) myBooleanState.getValue();
    }

    public static final void setFlag(BooleanState myBooleanState, boolean z) {
        myBooleanState.setValue(Boolean.valueOf(z));
    }

    /**
     * Item builder given to TileRow. It takes the dates in the key order of the filtered map, a
     * LinkedHashMap built in EPaperTileViewScreen, and registers one item per date. The content of
     * item k calls tileItemContent with index k, which reads list.get(k). An empty map would
     * register zero items, but EPaperTileViewScreenContent only builds this for a non-empty map.
     */
    public static final Unit addTileItems(Map dates, int i, Publication publication, DateCountMap dateCountMap,
            IssueState issueState, PublicationStateMap publicationStateMap, DateCountMap coverItems, TileColors colors,
            DateFormatters typography, boolean z, boolean z2, TileTextStyles styles, Mapper onLoadingChange,
            Mapper onContinueDownload, ComposableContent2 contentComposable, Mapper onTileViewButtonClick,
            BooleanState IsDownloadRequest, LazyListScope LazyRow) {
        // The key list is built once per builder run, and all item lambdas from this run index
        // into that same list.
        List list = ListUtils.toList((Iterable) dates.keySet());
        // The composable lambda key matches the trace key in tileItemContent. The three nulls are
        // left to their defaults by the mask 14.
        LazyListScope.items$default(LazyRow, list.size(), null, null, null,
                ComposableLambdas.composableLambdaInstance(1106071263, true,
                        (ComposableContent4) (items, index, composer, changed) -> invokeTileItemContent(list, i, publication,
                                dateCountMap, issueState, publicationStateMap, coverItems, colors, typography, z, z2, styles,
                                onLoadingChange, onContinueDownload, contentComposable, onTileViewButtonClick,
                                IsDownloadRequest, (LazyItemScope) items, (Integer) index, (Composer) composer,
                                (Integer) changed)),
                14, null);
        return Unit.INSTANCE;
    }

    /**
     * Composes one tile from the following inputs: the date at index i2, spacing based on the row
     * count i, the cover uri and file path for that date, two formatted date texts, the ui state
     * from getTileViewButtonState, and two remembered click callbacks. The body is skipped when
     * the changed mask shows the index unchanged and the call is not forced.
     */
    public static final Unit tileItemContent(List list, int i, Publication publication, DateCountMap dateCountMap,
            IssueState issueState, PublicationStateMap publicationStateMap, DateCountMap coverItems, TileColors colors,
            DateFormatters typography, boolean z, boolean z2, TileTextStyles styles, Mapper onLoadingChange,
            Mapper onContinueDownload, ComposableContent2 contentComposable, Mapper onTileViewButtonClick,
            BooleanState IsDownloadRequest, LazyItemScope items, int i2, Composer composer, int i3) {
        // Only the index slot is computed here. It gets 32 when i2 differs from the last
        // composition and 16 when it is the same, and a slot already filled by the caller is kept.
        if ((i3 & 48) == 0) {
            i3 |= composer.changed(i2) ? 32 : 16;
        }
        // Mask 145 looks at bit 0, the index's same bit 16 and bit 128. The body runs unless
        // exactly 144 remains, that is unless the index is unchanged, bit 128 is set and bit 0 is
        // clear.
        if (composer.shouldExecute((i3 & 145) != 144, i3 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1106071263, i3, -1,
                        "sg.com.selsadex.platform.android.epaper.ui.EPaperTileViewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EPaperTileViewScreen.kt:170)");
            }
            Date date = (Date) list.get(i2);
            // The first and last rows get extra padding at the start and end of the grid
            float of = i2 < i ? Dp.of(36.0f) : Dp.of(0.0f);
            // Example with i = 2 rows and 5 dates: indices 0 and 1 get the first 36 dp value,
            // indices 3 and 4 (from 5 - 2 = 3 on) get the second, and index 2 gets neither. With 1
            // date and 2 rows, index 0 gets both.
            float of2 = i2 >= list.size() - i ? Dp.of(36.0f) : Dp.of(0.0f);
            // The changed mask carries only the stability bits, and the defaults mask 0 makes
            // issueState and publicationStateMap count as passed even when they are null.
            BooleanState tileViewButtonState = getTileViewButtonState(date, publication, dateCountMap, issueState,
                    publicationStateMap, composer, (IssueState.$stable << 9) | (PublicationStateMap.$stable << 12), 0);
            // The two computed values fill the second and fourth padding arguments. The mask 5
            // leaves the first and third at their defaults.
            androidx.compose.ui.b paddingFourSides = PaddingModifiers.paddingFourSides(androidx.compose.ui.b.a, 0.0f, of, 0.0f,
                    of2, 5, null);
            // A date with no CoverImageInfo, or with a null uri or path, gives an empty string, so
            // the item never receives null for either value.
            CoverImageInfo coverImageInfo = (CoverImageInfo) coverItems.get(date);
            String imageUri;
            if (coverImageInfo != null) {
                imageUri = coverImageInfo.getImageUri();
            } else {
                imageUri = null;
            }
            if (imageUri == null) {
                imageUri = "";
            }
            // The same map is read a second time for the file path, with the same null-to-empty
            // rule.
            CoverImageInfo coverImageInfo2 = (CoverImageInfo) coverItems.get(date);
            String filePath = null;
            if (coverImageInfo2 != null) {
                filePath = coverImageInfo2.getFilePath();
            }
            String str = filePath == null ? "" : filePath;
            TileTypography typography2 = colors.getTypography();
            // Reading the state value during composition makes this item recompose when
            // getTileViewButtonState publishes a new value.
            DownloadUiState value = (DownloadUiState) tileViewButtonState.getValue();
            // Both texts come from the same date in the two formatters chosen for the screen
            // locale, and the third TileDateInfo field is left to its default by the mask 4.
            TileDateInfo tileDateInfo = new TileDateInfo(typography.getPrimaryFormat().format(date),
                    typography.getSecondaryFormat().format(date), null, 4, null);
            // The cover click callback is rebuilt when the tile state object, the date or any of
            // the three callbacks change. The bitwise | runs every changed call, so each one
            // records its value on every composition.
            boolean changed = composer.changed(tileViewButtonState) | composer.changedInstance(date)
                    | composer.changed(onLoadingChange) | composer.changed(onContinueDownload)
                    | composer.changed(contentComposable);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                // The callback captures the state object, not its value, so a click acts on the
                // state current at click time.
                rememberedValue = (Callback3) () -> onCoverClick(tileViewButtonState, date, onLoadingChange,
                        onContinueDownload, contentComposable, IsDownloadRequest);
                composer.updateRememberedValue(rememberedValue);
            }
            Callback3 callback3 = (Callback3) rememberedValue;
            // The tile click callback uses the same keys in its own remembered slot. It differs
            // from the cover callback only in the flag-setting helper that handleDownloadState
            // receives.
            boolean changed2 = composer.changed(tileViewButtonState) | composer.changedInstance(date)
                    | composer.changed(onLoadingChange) | composer.changed(onContinueDownload)
                    | composer.changed(contentComposable);
            Object rememberedValue2 = composer.rememberedValue();
            if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = (Callback3) () -> onTileClick(tileViewButtonState, date, onLoadingChange,
                        onContinueDownload, contentComposable, IsDownloadRequest);
                composer.updateRememberedValue(rememberedValue2);
            }
            // Changed masks of 0 give the item no hints, so it compares its own arguments. Both
            // click callbacks and onTileViewButtonClick are handed to the item.
            EPaperTileViewItemKt.EPaperTileViewItem(imageUri, str, tileDateInfo, date, paddingFourSides, z, z2, typography2,
                    styles, 0, value, callback3, (Callback3) rememberedValue2, onTileViewButtonClick, composer, 0, 0, 512);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipped, the item's previous output is kept unchanged.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Reads the ui state and the shared flag at click time. The flag setter writes back to the
     * same screen-wide state that the next click will read.
     */
    public static final Unit onCoverClick(BooleanState tileViewButtonState, Date date, Mapper onLoadingChange,
            Mapper onContinueDownload, ComposableContent2 contentComposable, BooleanState IsDownloadRequest) {
        handleDownloadState((DownloadUiState) tileViewButtonState.getValue(), date, readFlagValue(IsDownloadRequest),
                flag -> invokeSetCoverClickFlag(IsDownloadRequest, (Boolean) flag), onLoadingChange, onContinueDownload,
                contentComposable);
        return Unit.INSTANCE;
    }

    /**
     * Flag setter for cover clicks. It returns Unit so it can serve as the Mapper that
     * handleDownloadState calls.
     */
    public static final Unit addTileItems$setFlagAndReturn$lambda$6(BooleanState booleanState, boolean z) {
        setFlag(booleanState, z);
        return Unit.INSTANCE;
    }

    /**
     * Same dispatch as onCoverClick, except that the flag setter goes through setTileClickFlag.
     */
    public static final Unit onTileClick(BooleanState tileViewButtonState, Date date, Mapper onLoadingChange,
            Mapper onContinueDownload, ComposableContent2 contentComposable, BooleanState IsDownloadRequest) {
        handleDownloadState((DownloadUiState) tileViewButtonState.getValue(), date, readFlagValue(IsDownloadRequest),
                flag -> invokeSetTileClickFlag(IsDownloadRequest, (Boolean) flag), onLoadingChange, onContinueDownload,
                contentComposable);
        return Unit.INSTANCE;
    }

    /**
     * Flag setter for tile clicks, with the same effect as the cover-click setter.
     */
    public static final Unit setTileClickFlag(BooleanState booleanState, boolean z) {
        setFlag(booleanState, z);
        return Unit.INSTANCE;
    }

    /**
     * Shows an image, a title and a description centred in a full-size column, with background and
     * text colours taken from tileColors. Bits of i2 mark omitted arguments: bit 1 the outer
     * modifier, bit 2 the image modifier, then title, description, colours and text styles in
     * turn. Example: EPaperTileViewScreenContent passes i2 = 1, so only the outer modifier is
     * defaulted and the other five values come from the call.
     */
    public static final void EPaperTileViewOfflineNoDataScreen(androidx.compose.ui.b bVar, androidx.compose.ui.b bVar2,
            String str, String str2, TileColors tileColors, TileTextStyles tileTextStyles, Composer composer, int i, int i2) {
        int i3 = i;
        Composer startRestartGroup = composer.startRestartGroup(667806697);
        // A defaulted outer modifier gets both low bits of its slot (6), so no comparison is made.
        // Otherwise changed fills the slot with 4 when the value differs and 2 when it is the
        // same.
        int i9 = i2 & 1;
        androidx.compose.ui.b bVar3;
        if (i9 != 0) {
            i3 = i | 6;
            bVar3 = bVar;
        } else if ((i & 6) == 0) {
            bVar3 = bVar;
            i3 = (startRestartGroup.changed(bVar) ? 4 : 2) | i;
        } else {
            bVar3 = bVar;
        }
        int i10 = i2 & 2;
        androidx.compose.ui.b bVar4;
        if (i10 != 0) {
            i3 |= 48;
            bVar4 = bVar2;
        } else if ((i & 48) == 0) {
            bVar4 = bVar2;
            i3 |= startRestartGroup.changed(bVar2) ? 32 : 16;
        } else {
            bVar4 = bVar2;
        }
        String str3 = str;
        // For the four value parameters, an omitted argument is recorded as same (128, 1024, 8192,
        // 65536) instead of being compared. Its real value is only known after the defaults block.
        if ((i & 384) == 0) {
            i3 |= (i2 & 4) == 0 ? startRestartGroup.changed(str) ? 256 : 128 : 128;
        }
        String str4 = str2;
        if ((i & 3072) == 0) {
            i3 |= (i2 & 8) == 0 ? startRestartGroup.changed(str2) ? 2048 : 1024 : 1024;
        }
        TileColors tileColors2 = tileColors;
        if ((i & 24576) == 0) {
            i3 |= (i2 & 16) == 0 ? startRestartGroup.changed(tileColors) ? 16384 : 8192 : 8192;
        }
        TileTextStyles tileTextStyles2 = tileTextStyles;
        if ((i & 196608) == 0) {
            i3 |= (i2 & 32) == 0 ? startRestartGroup.changed(tileTextStyles) ? 131072 : 65536 : 65536;
        }
        // 74898 holds the same bit of each of the six slots plus bit 1. The body runs unless every
        // argument reports same and bit 0 is clear.
        if (startRestartGroup.shouldExecute((i3 & 74899) != 74898, i3 & 1)) {
            startRestartGroup.startDefaults();
            // Bit 0 set with defaults still valid means a restart with resolved values. The
            // defaults group is skipped, and the masks -897, -7169, -57345 and -458753 clear bits
            // 7-9, 10-12, 13-15 and 16-18 for each defaulted value.
            if ((i & 1) != 0 && !startRestartGroup.getDefaultsInvalid()) {
                startRestartGroup.skipToGroupEnd();
                if ((i2 & 4) != 0) {
                    i3 &= -897;
                }
                if ((i2 & 8) != 0) {
                    i3 &= -7169;
                }
                if ((i2 & 16) != 0) {
                    i3 &= -57345;
                }
                if ((i2 & 32) != 0) {
                    i3 &= -458753;
                }
            } else {
                // On first composition, or when defaults are invalid, each omitted argument gets
                // its default. The string defaults are read from resources through the composer
                // here.
                if (i9 != 0) {
                    bVar3 = androidx.compose.ui.b.a;
                }
                if (i10 != 0) {
                    // The default image modifier applies size constraints of 74 dp and 100 dp to
                    // an empty modifier.
                    bVar4 = SizeKt.t(SizeKt.h(androidx.compose.ui.b.a, Dp.of(74.0f)), Dp.of(100.0f));
                }
                if ((i2 & 4) != 0) {
                    str3 = StringResourceKt.stringResource(StringIds.epaper_tile_view_offline_title, startRestartGroup, 0);
                    i3 &= -897;
                }
                if ((i2 & 8) != 0) {
                    str4 = StringResourceKt.stringResource(StringIds.epaper_tile_view_offline_description, startRestartGroup, 0);
                    i3 &= -7169;
                }
                if ((i2 & 16) != 0) {
                    // The mask 127 leaves all seven TileColors arguments at their defaults.
                    tileColors2 = new TileColors(null, 0L, 0L, 0L, 0L, 0L, 0L, 127, null);
                    i3 &= -57345;
                }
                if ((i2 & 32) != 0) {
                    // createTileTextStyles runs with its four style arguments defaulted by the
                    // mask 15.
                    tileTextStyles2 = TileStylesFactory.Companion.createTileTextStyles(null, null, null, null,
                            startRestartGroup, 24576, 15);
                    i3 &= -458753;
                }
            }
            startRestartGroup.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(667806697, i3, -1,
                        "sg.com.selsadex.platform.android.epaper.ui.EPaperTileViewOfflineNoDataScreen (EPaperTileViewScreen.kt:268)");
            }
            // The size is applied before the background, so the colour covers the full area. The
            // 36 dp padding is applied after it, so the padding sits inside the coloured area.
            androidx.compose.ui.b fillMaxSize = SizeKt.e(bVar3, 0.0f, 1, null);
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            androidx.compose.ui.b paddingTwoSides = PaddingModifiers.paddingTwoSides(
                    BackgroundKt.d(fillMaxSize, backgroundColor(materialTheme.colorScheme(startRestartGroup, 6), tileColors2),
                            null, 2, null),
                    Dp.of(36.0f), 0.0f, 2, null);
            Alignments.Horizontal centerHorizontally = Alignments.Companion.getCenterHorizontally();
            // The centre arrangement and centre-horizontal alignment place the image and both
            // texts in the middle of the column.
            MeasurePolicy columnMeasurePolicy = BoxMeasurePolicies.columnMeasurePolicy(ArrangementFactory.INSTANCE.getCenter(),
                    centerHorizontally, startRestartGroup, 54);
            // Standard layout-node sequence: check the applier, start a node, create it on first
            // insertion or reuse it otherwise, then write the measure policy, composition context,
            // key hash and modifier through the updater.
            int compositeKeyHash = Long.hashCode(ComposeRuntime.currentCompositeKeyHash(startRestartGroup, 0));
            CompositionContext currentCompositionContext = startRestartGroup.currentCompositionContext();
            androidx.compose.ui.b e = ComposedModifierKt.e(startRestartGroup, paddingTwoSides);
            ComposeUiNode.Companion companion = ComposeUiNode.s0;
            Callback3 b = companion.b();
            if (startRestartGroup.getApplier() == null) {
                ComposeRuntime.invalidApplier();
            }
            startRestartGroup.startNode();
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(b);
            } else {
                startRestartGroup.useNode();
            }
            Composer createUpdater = Updater.createUpdater(startRestartGroup);
            Updater.set(createUpdater, columnMeasurePolicy, companion.d());
            Updater.set(createUpdater, currentCompositionContext, companion.f());
            Updater.set(createUpdater, compositeKeyHash, companion.c());
            Updater.init(createUpdater, companion.a());
            Updater.set(createUpdater, e, companion.e());
            BoxScopeInstance2 boxScopeInstance2 = BoxScopeInstance2.INSTANCE;
            // ((i3 << 3) & 896) moves the image modifier's slot from bits 4-6 to bits 7-9, the
            // third argument of Image, so Image can reuse what this call already knows about that
            // modifier.
            ImageComposables.Image(PainterPlaceholder.painterResource(ResourceIds.ic_epaper_tile_view_offline, startRestartGroup, 0),
                    StringResourceKt.stringResource(StringIds.epaper_tile_view_offline_content_description, startRestartGroup, 0),
                    bVar4, null, null, 0.0f, null, startRestartGroup, Painter.$stable | ((i3 << 3) & 896), 120);
            androidx.compose.ui.b.a aVar = androidx.compose.ui.b.a;
            // ((i3 >> 6) & 14) moves the title's slot from bits 7-9 down to the first argument's
            // slot. The title colour comes from titleColor over the chosen colours, on top of the
            // title style.
            TextComposables.Text(str3, PaddingModifiers.paddingFourSides(aVar, 0.0f, Dp.of(36.0f), 0.0f, 0.0f, 13, null), 0L,
                    null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyle2.create(tileTextStyles2.getTitle(),
                            titleColor(materialTheme.colorScheme(startRestartGroup, 6), tileColors2), 0L, null, null, null,
                            null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null,
                            16777214, null),
                    startRestartGroup, ((i3 >> 6) & 14) | 48, 0, 131068);
            // ((i3 >> 9) & 14) moves the description's slot from bits 10-12 to the first
            // argument's slot. The description gets 12 dp of padding where the title gets 36 dp.
            TextComposables.Text(str4, PaddingModifiers.paddingFourSides(aVar, 0.0f, Dp.of(12.0f), 0.0f, 0.0f, 13, null), 0L,
                    null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyle2.create(tileTextStyles2.getDescription(),
                            descriptionColor(materialTheme.colorScheme(startRestartGroup, 6), tileColors2), 0L, null, null,
                            null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0,
                            null, 16777214, null),
                    startRestartGroup, ((i3 >> 9) & 14) | 48, 0, 131068);
            // Closes the column node opened by startNode, with the image and both texts as its
            // children.
            startRestartGroup.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        // endRestartGroup returns null when no restart is needed. Otherwise the scope is given a
        // lambda that re-runs this function.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // Final copies let the restart lambda capture the resolved defaults rather than the
            // raw arguments.
            final androidx.compose.ui.b bVar5 = bVar3;
            final androidx.compose.ui.b bVar6 = bVar4;
            final String str5 = str3;
            final String str6 = str4;
            final TileColors tileColors3 = tileColors2;
            final TileTextStyles tileTextStyles3 = tileTextStyles2;
            endRestartGroup.updateScope((composer2, changed) -> EPaperTileViewOfflineNoDataScreenUpdated(bVar5, bVar6, str5,
                    str6, tileColors3, tileTextStyles3, i, i2, (Composer) composer2, (Integer) changed));
        }
    }

    /**
     * Entry composable for the tile grid. It computes change flags for all nineteen arguments
     * across i and i2, resolves the defaults marked in i3, and takes the row count from the
     * orientation. It then filters the cover map, builds a Context for the chosen locale and
     * provides EPaperTileViewScreenContent through SurfaceUtils.provide. publication has no
     * default bit. Example: i3 = 2 | 4 defaults only the two modifiers.
     */
    public static final void EPaperTileViewScreen(Publication publication, androidx.compose.ui.b bVar,
            androidx.compose.ui.b bVar2, boolean z, IssueState issueState, PublicationStateMap publicationStateMap,
            Locale locale, TileColors tileColors, TileTextStyles tileTextStyles, DateFormatters dateFormatters,
            DateCountMap coverItems, DateCountMap dateCountMap, boolean z2, Mapper onLoadingChange,
            Mapper onContinueDownload, ComposableContent2 contentComposable, Mapper onTileViewButtonClick,
            ComposableContent2 startContent, ComposableContent2 endContent, Composer composer, int i, int i2, int i3) {
        int i4 = i;
        int i5 = i2;
        Composer startRestartGroup = composer.startRestartGroup(483998466);
        if ((i & 6) == 0) {
            // Publication is compared by ordinal, so a value with the same ordinal as last time
            // counts as unchanged.
            i4 = (startRestartGroup.changed(publication.ordinal()) ? 4 : 2) | i;
        }
        int i6 = i3 & 2;
        androidx.compose.ui.b bVar3;
        if (i6 != 0) {
            i4 |= 48;
            bVar3 = bVar;
        } else if ((i & 48) == 0) {
            bVar3 = bVar;
            i4 |= startRestartGroup.changed(bVar) ? 32 : 16;
        } else {
            bVar3 = bVar;
        }
        int i7 = i3 & 4;
        androidx.compose.ui.b bVar4;
        if (i7 != 0) {
            i4 |= 384;
            bVar4 = bVar2;
        } else if ((i & 384) == 0) {
            bVar4 = bVar2;
            i4 |= startRestartGroup.changed(bVar2) ? 256 : 128;
        } else {
            bVar4 = bVar2;
        }
        int i8 = i3 & 8;
        if (i8 != 0) {
            i4 |= 3072;
        } else if ((i & 3072) == 0) {
            i4 |= startRestartGroup.changed(z) ? 2048 : 1024;
        }
        int i9 = i3 & 16;
        if (i9 != 0) {
            i4 |= 24576;
        } else if ((i & 24576) == 0) {
            // The high bit of the slot (32768) chooses identity comparison with changedInstance.
            // Otherwise changed compares with equals.
            i4 |= ((i & 32768) == 0 ? startRestartGroup.changed(issueState) : startRestartGroup.changedInstance(issueState))
                    ? 16384 : 8192;
        }
        int i10 = i3 & 32;
        if (i10 != 0) {
            i4 |= 196608;
        } else if ((i & 196608) == 0) {
            i4 |= ((i & 262144) == 0 ? startRestartGroup.changed(publicationStateMap)
                    : startRestartGroup.changedInstance(publicationStateMap)) ? 131072 : 65536;
        }
        Locale locale2;
        if ((i & 1572864) == 0) {
            locale2 = locale;
            // An omitted locale, colour set, style set or formatter set is recorded as same rather
            // than compared, because the value used is resolved later.
            i4 |= (i3 & 64) == 0 && startRestartGroup.changed(locale) ? 1048576 : 524288;
        } else {
            locale2 = locale;
        }
        TileColors tileColors2;
        if ((i & 12582912) == 0) {
            tileColors2 = tileColors;
            i4 |= (i3 & 128) == 0 && startRestartGroup.changed(tileColors) ? 8388608 : 4194304;
        } else {
            tileColors2 = tileColors;
        }
        if ((i & 100663296) == 0) {
            i4 |= (i3 & 256) == 0 && startRestartGroup.changed(tileTextStyles) ? 67108864 : 33554432;
        }
        if ((i & 805306368) == 0) {
            i4 |= (i3 & 512) == 0 && startRestartGroup.changedInstance(dateFormatters) ? 536870912 : 268435456;
        }
        int i11 = i3 & 1024;
        if (i11 != 0) {
            i5 = i2 | 6;
        } else if ((i2 & 6) == 0) {
            // coverItems makes the same identity-or-equals choice, driven by bit 3 of i2.
            i5 = i2 | (((i2 & 8) == 0 ? startRestartGroup.changed(coverItems) : startRestartGroup.changedInstance(coverItems))
                    ? 4 : 2);
        }
        int i12 = i3 & 2048;
        if (i12 != 0) {
            i5 |= 48;
        } else if ((i2 & 48) == 0) {
            // Maps, callbacks and content lambdas are compared by identity here, so a new lambda
            // object on each call marks that argument changed.
            i5 |= startRestartGroup.changedInstance(dateCountMap) ? 32 : 16;
        }
        int i13 = i3 & 4096;
        if (i13 != 0) {
            i5 |= 384;
        } else if ((i2 & 384) == 0) {
            i5 |= startRestartGroup.changed(z2) ? 256 : 128;
        }
        int i14 = i3 & 8192;
        if (i14 != 0) {
            i5 |= 3072;
        } else if ((i2 & 3072) == 0) {
            i5 |= startRestartGroup.changedInstance(onLoadingChange) ? 2048 : 1024;
        }
        int i15 = i3 & 16384;
        if (i15 != 0) {
            i5 |= 24576;
        } else if ((i2 & 24576) == 0) {
            i5 |= startRestartGroup.changedInstance(onContinueDownload) ? 16384 : 8192;
        }
        int i16 = i3 & 32768;
        if (i16 != 0) {
            i5 |= 196608;
        } else if ((i2 & 196608) == 0) {
            i5 |= startRestartGroup.changedInstance(contentComposable) ? 131072 : 65536;
        }
        int i17 = i3 & 65536;
        if (i17 != 0) {
            i5 |= 1572864;
        } else if ((i2 & 1572864) == 0) {
            i5 |= startRestartGroup.changedInstance(onTileViewButtonClick) ? 1048576 : 524288;
        }
        int i18 = i3 & 131072;
        if (i18 != 0) {
            i5 |= 12582912;
        } else if ((i2 & 12582912) == 0) {
            i5 |= startRestartGroup.changedInstance(startContent) ? 8388608 : 4194304;
        }
        int i19 = i3 & 262144;
        if (i19 != 0) {
            i5 |= 100663296;
        } else if ((i2 & 100663296) == 0) {
            i5 |= startRestartGroup.changedInstance(endContent) ? 67108864 : 33554432;
        }
        IssueState issueState2;
        PublicationStateMap publicationStateMap2;
        TileTextStyles tileTextStyles2;
        DateFormatters dateFormatters2;
        DateCountMap coverItems2;
        DateCountMap dateCountMap2;
        Mapper mapper;
        Mapper mapper2;
        ComposableContent2 contentComposable2;
        Mapper mapper3;
        ComposableContent2 startContent2;
        ComposableContent2 endContent2;
        // 306783378 and 38347922 are the same bits of every slot in i4 (ten parameters) and i5
        // (nine parameters). The body is skipped only when every argument is unchanged and bit 0
        // is clear.
        if (startRestartGroup.shouldExecute((i4 & 306783379) != 306783378 || (i5 & 38347923) != 38347922, i4 & 1)) {
            startRestartGroup.startDefaults();
            // On a restart with resolved values, defaults are not recomputed. The default slots
            // for locale, colours, styles and formatters are cleared, and every argument is used
            // as passed.
            if ((i & 1) != 0 && !startRestartGroup.getDefaultsInvalid()) {
                startRestartGroup.skipToGroupEnd();
                if ((i3 & 64) != 0) {
                    i4 &= -3670017;
                }
                if ((i3 & 128) != 0) {
                    i4 &= -29360129;
                }
                if ((i3 & 256) != 0) {
                    i4 &= -234881025;
                }
                if ((i3 & 512) != 0) {
                    i4 &= -1879048193;
                }
                issueState2 = issueState;
                publicationStateMap2 = publicationStateMap;
                tileTextStyles2 = tileTextStyles;
                dateFormatters2 = dateFormatters;
                coverItems2 = coverItems;
                dateCountMap2 = dateCountMap;
                mapper = onLoadingChange;
                mapper2 = onContinueDownload;
                contentComposable2 = contentComposable;
                mapper3 = onTileViewButtonClick;
                startContent2 = startContent;
                endContent2 = endContent;
            } else {
                // The default outer modifier is empty, and the default image modifier matches the
                // one used by the offline screen.
                if (i6 != 0) {
                    bVar3 = androidx.compose.ui.b.a;
                }
                if (i7 != 0) {
                    bVar4 = SizeKt.t(SizeKt.h(androidx.compose.ui.b.a, Dp.of(74.0f)), Dp.of(100.0f));
                }
                if (i8 != 0) {
                    z = true;
                }
                if (i9 != 0) {
                    issueState2 = null;
                } else {
                    issueState2 = issueState;
                }
                if (i10 != 0) {
                    publicationStateMap2 = null;
                } else {
                    publicationStateMap2 = publicationStateMap;
                }
                if ((i3 & 64) != 0) {
                    // The locale defaults to English, and the formatter default below is built
                    // from it.
                    locale2 = Locale.ENGLISH;
                    i4 &= -3670017;
                }
                if ((i3 & 128) != 0) {
                    tileColors2 = new TileColors(null, 0L, 0L, 0L, 0L, 0L, 0L, 127, null);
                    i4 &= -29360129;
                }
                if ((i3 & 256) != 0) {
                    tileTextStyles2 = TileStylesFactory.Companion.createTileTextStyles(null, null, null, null,
                            startRestartGroup, 24576, 15);
                    i4 &= -234881025;
                } else {
                    tileTextStyles2 = tileTextStyles;
                }
                // The formatter default reads locale2, so the locale must be resolved first. ((i4
                // >> 18) & 14) moves the locale's slot from bits 19-21 to the factory's first
                // slot.
                if ((i3 & 512) != 0) {
                    dateFormatters2 = TileStylesFactory.Companion.createDateFormatters(locale2, null, null, startRestartGroup,
                            ((i4 >> 18) & 14) | 3072, 6);
                    i4 &= -1879048193;
                } else {
                    dateFormatters2 = dateFormatters;
                }
                if (i11 != 0) {
                    // Empty maps give an empty filtered map, which makes the content show
                    // startContent or the offline screen.
                    coverItems2 = EmptyMaps.empty();
                } else {
                    coverItems2 = coverItems;
                }
                if (i12 != 0) {
                    dateCountMap2 = EmptyMaps.empty();
                } else {
                    dateCountMap2 = dateCountMap;
                }
                if (i13 != 0) {
                    z2 = true;
                }
                // Default callbacks are remembered so that the same lambda object is reused on
                // each composition. The identity checks downstream then do not report a change.
                if (i14 != 0) {
                    Object rememberedValue = startRestartGroup.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = (Mapper) obj -> invokeNoOpDate((Date) obj);
                        startRestartGroup.updateRememberedValue(rememberedValue);
                    }
                    mapper = (Mapper) rememberedValue;
                } else {
                    mapper = onLoadingChange;
                }
                if (i15 != 0) {
                    Object rememberedValue2 = startRestartGroup.rememberedValue();
                    if (rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = (Mapper) obj -> invokeNoOpDateClick((Date) obj);
                        startRestartGroup.updateRememberedValue(rememberedValue2);
                    }
                    mapper2 = (Mapper) rememberedValue2;
                } else {
                    mapper2 = onContinueDownload;
                }
                if (i16 != 0) {
                    Object rememberedValue3 = startRestartGroup.rememberedValue();
                    if (rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = (ComposableContent2) (obj, obj2) -> invokeNoOpDateWithString((Date) obj,
                                (String) obj2);
                        startRestartGroup.updateRememberedValue(rememberedValue3);
                    }
                    contentComposable2 = (ComposableContent2) rememberedValue3;
                } else {
                    contentComposable2 = contentComposable;
                }
                if (i17 != 0) {
                    Object rememberedValue4 = startRestartGroup.rememberedValue();
                    if (rememberedValue4 == Composer.Companion.getEmpty()) {
                        rememberedValue4 = (Mapper) obj -> invokeNoOpDateSelect((Date) obj);
                        startRestartGroup.updateRememberedValue(rememberedValue4);
                    }
                    mapper3 = (Mapper) rememberedValue4;
                } else {
                    mapper3 = onTileViewButtonClick;
                }
                if (i18 != 0) {
                    startContent2 = EmptyContents.Companion.emptyContentStart();
                } else {
                    startContent2 = startContent;
                }
                if (i19 != 0) {
                    endContent2 = EmptyContents.Companion.emptyContentEnd();
                } else {
                    endContent2 = endContent;
                }
            }
            startRestartGroup.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(483998466, i4, i5,
                        "sg.com.selsadex.platform.android.epaper.ui.EPaperTileViewScreen (EPaperTileViewScreen.kt:138)");
            }
            // Landscape shows four rows, portrait two
            int rows = ((Configuration) startRestartGroup.consume(AndroidCompositionLocals_androidKt.b())).orientation == 2
                    ? 4 : 2;
            // One flag for the whole screen, starting FALSE and remembered without keys. It is
            // passed to every tile, so all cover and tile clicks read and write the same value.
            Object rememberedValue5 = startRestartGroup.rememberedValue();
            if (rememberedValue5 == Composer.Companion.getEmpty()) {
                rememberedValue5 = SnapshotStateUtils.mutableStateOf(Boolean.FALSE, null, 2, null);
                startRestartGroup.updateRememberedValue(rememberedValue5);
            }
            BooleanState booleanState = (BooleanState) rememberedValue5;
            // Membership is tested against dateCountMap's keys, and a cover date missing there
            // would have no index for getDownloadState.
            Set set = (ImmutableDateSet) dateCountMap2.keySet();
            // The LinkedHashMap keeps coverItems' iteration order, which addTileItems uses as tile
            // order. Example: cover dates A, B, C with count keys B, C, D give the map B then C,
            // and D gets no tile.
            LinkedHashMap linkedHashMap = new LinkedHashMap<>();
            Map map = linkedHashMap;
            // Keep only the cover entries whose date is also in the count map
            for (Map.Entry entry : (Set<Map.Entry>) coverItems2.entrySet()) {
                if (set.contains((Date) entry.getKey())) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            // This locale-specific Context is handed to the content, where the offline title and
            // description are looked up with it.
            Context context = LocalizedResources.createLocalizedContext(
                    (Context) startRestartGroup.consume(AndroidCompositionLocals_androidKt.c()), locale2);
            // Final copies let the content lambda capture the resolved values.
            final boolean z3 = z;
            final ComposableContent2 startContent3 = startContent2;
            final androidx.compose.ui.b bVar5 = bVar4;
            final TileColors tileColors3 = tileColors2;
            final TileTextStyles tileTextStyles3 = tileTextStyles2;
            final ComposableContent2 endContent3 = endContent2;
            final androidx.compose.ui.b bVar6 = bVar3;
            final DateCountMap dateCountMap3 = dateCountMap2;
            final IssueState issueState3 = issueState2;
            final PublicationStateMap publicationStateMap3 = publicationStateMap2;
            final DateCountMap coverItems3 = coverItems2;
            final DateFormatters dateFormatters3 = dateFormatters2;
            final boolean z4 = z2;
            final Mapper mapper4 = mapper;
            final Mapper mapper5 = mapper2;
            final ComposableContent2 contentComposable3 = contentComposable2;
            final Mapper mapper6 = mapper3;
            // The content lambda key matches the trace key in EPaperTileViewScreenContent. The
            // lambda receives the filtered map, the row count and the shared flag along with the
            // resolved arguments.
            SurfaceUtils.provide(ComposableLambdas.composableLambda(-1790087701, true,
                    (ComposableContent2) (composer2, changed) -> EPaperTileViewScreenContent(map, z3, startContent3, context,
                            bVar5, tileColors3, tileTextStyles3, endContent3, bVar6, rows, publication, dateCountMap3,
                            issueState3, publicationStateMap3, coverItems3, dateFormatters3, z4, mapper4, mapper5,
                            contentComposable3, mapper6, booleanState, (Composer) composer2, (Integer) changed),
                    startRestartGroup, 54), startRestartGroup, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When the body is skipped, the locals take the incoming arguments so the restart
            // lambda still has values to capture.
            startRestartGroup.skipToGroupEnd();
            issueState2 = issueState;
            coverItems2 = coverItems;
            mapper2 = onContinueDownload;
            contentComposable2 = contentComposable;
            mapper3 = onTileViewButtonClick;
            startContent2 = startContent;
            endContent2 = endContent;
            publicationStateMap2 = publicationStateMap;
            tileTextStyles2 = tileTextStyles;
            dateFormatters2 = dateFormatters;
            dateCountMap2 = dateCountMap;
            mapper = onLoadingChange;
        }
        // The restart scope re-enters through EPaperTileViewScreenUpdated with the resolved values
        // and the original masks.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            final androidx.compose.ui.b bVar7 = bVar3;
            final androidx.compose.ui.b bVar8 = bVar4;
            final boolean z5 = z;
            final IssueState issueState4 = issueState2;
            final PublicationStateMap publicationStateMap4 = publicationStateMap2;
            final Locale locale3 = locale2;
            final TileColors tileColors4 = tileColors2;
            final TileTextStyles tileTextStyles4 = tileTextStyles2;
            final DateFormatters dateFormatters4 = dateFormatters2;
            final DateCountMap coverItems4 = coverItems2;
            final DateCountMap dateCountMap4 = dateCountMap2;
            final boolean z6 = z2;
            final Mapper mapper7 = mapper;
            final Mapper mapper8 = mapper2;
            final ComposableContent2 contentComposable4 = contentComposable2;
            final Mapper mapper9 = mapper3;
            final ComposableContent2 startContent4 = startContent2;
            final ComposableContent2 endContent4 = endContent2;
            endRestartGroup.updateScope((composer2, changed) -> EPaperTileViewScreenUpdated(publication, bVar7, bVar8, z5,
                    issueState4, publicationStateMap4, locale3, tileColors4, tileTextStyles4, dateFormatters4, coverItems4,
                    dateCountMap4, z6, mapper7, mapper8, contentComposable4, mapper9, startContent4, endContent4, i, i2, i3,
                    (Composer) composer2, (Integer) changed));
        }
    }

    /**
     * Chooses between two layouts. With a non-empty filtered map, it shows a column with
     * endContent first when z is false, then a full-size background box holding a TileRow of i
     * fixed cells with 36 dp padding and spacing. With an empty map, it shows startContent when z
     * is true and the offline no-data screen otherwise. Each branch has its own replaceable group
     * key, so switching branches replaces the old slots instead of reusing them.
     */
    public static Unit EPaperTileViewScreenContent(Map map, boolean z, ComposableContent2 startContent, Context context,
            androidx.compose.ui.b bVar, TileColors tileColors, TileTextStyles tileTextStyles, ComposableContent2 endContent,
            androidx.compose.ui.b bVar2, int i, Publication publication, DateCountMap dateCountMap, IssueState issueState,
            PublicationStateMap publicationStateMap, DateCountMap coverItems, DateFormatters dateFormatters, boolean z2,
            Mapper onLoadingChange, Mapper onContinueDownload, ComposableContent2 contentComposable,
            Mapper onTileViewButtonClick, BooleanState booleanState, Composer composer, int i2) {
        // zero is the changed mask given to the start and end content, so they get no hints and
        // compare their own inputs.
        Integer zero = 0;
        // Only bits 0 and 1 are checked, and the body runs unless they equal exactly 2.
        if (composer.shouldExecute((i2 & 3) != 2, i2 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1790087701, i2, -1,
                        "sg.com.selsadex.platform.android.epaper.ui.EPaperTileViewScreen.<anonymous> (EPaperTileViewScreen.kt:151)");
            }
            if (!map.isEmpty()) {
                composer.startReplaceableGroup(2106403198);
                androidx.compose.ui.b.a aVar = androidx.compose.ui.b.a;
                ArrangementFactory arrangementFactory = ArrangementFactory.INSTANCE;
                ArrangementFactory.VerticalArrangement top = arrangementFactory.getTop();
                Alignments.ContentAlignmentCompanion contentAlignmentCompanion = Alignments.Companion;
                MeasurePolicy columnMeasurePolicy = BoxMeasurePolicies.columnMeasurePolicy(top,
                        contentAlignmentCompanion.getStart(), composer, 0);
                int compositeKeyHash = Long.hashCode(ComposeRuntime.currentCompositeKeyHash(composer, 0));
                CompositionContext currentCompositionContext = composer.currentCompositionContext();
                androidx.compose.ui.b e = ComposedModifierKt.e(composer, aVar);
                ComposeUiNode.Companion companion = ComposeUiNode.s0;
                Callback3 b = companion.b();
                if (composer.getApplier() == null) {
                    ComposeRuntime.invalidApplier();
                }
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(b);
                } else {
                    composer.useNode();
                }
                Composer createUpdater = Updater.createUpdater(composer);
                Updater.set(createUpdater, columnMeasurePolicy, companion.d());
                Updater.set(createUpdater, currentCompositionContext, companion.f());
                Updater.set(createUpdater, compositeKeyHash, companion.c());
                Updater.init(createUpdater, companion.a());
                Updater.set(createUpdater, e, companion.e());
                BoxScopeInstance2 boxScopeInstance2 = BoxScopeInstance2.INSTANCE;
                // The empty group for z true keeps a distinct key, so toggling z swaps groups
                // instead of misreading the slots of endContent.
                if (!z) {
                    composer.startReplaceableGroup(779220108);
                    endContent.invoke(composer, zero);
                    composer.endReplaceableGroup();
                } else {
                    composer.startReplaceableGroup(779275846);
                    composer.endReplaceableGroup();
                }
                // bVar2 is filled to full size before the background is added, so the background
                // covers the whole box.
                androidx.compose.ui.b d = BackgroundKt.d(SizeKt.e(bVar2, 0.0f, 1, null),
                        backgroundColor(MaterialTheme.INSTANCE.colorScheme(composer, 6), tileColors), null, 2, null);
                MeasurePolicy boxMeasurePolicy = BoxLayoutKt.boxMeasurePolicy(contentAlignmentCompanion.getTopStart(), false);
                int compositeKeyHash2 = Long.hashCode(ComposeRuntime.currentCompositeKeyHash(composer, 0));
                CompositionContext currentCompositionContext2 = composer.currentCompositionContext();
                androidx.compose.ui.b e2 = ComposedModifierKt.e(composer, d);
                Callback3 b2 = companion.b();
                if (composer.getApplier() == null) {
                    ComposeRuntime.invalidApplier();
                }
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(b2);
                } else {
                    composer.useNode();
                }
                Composer createUpdater2 = Updater.createUpdater(composer);
                Updater.set(createUpdater2, boxMeasurePolicy, companion.d());
                Updater.set(createUpdater2, currentCompositionContext2, companion.f());
                Updater.set(createUpdater2, compositeKeyHash2, companion.c());
                Updater.init(createUpdater2, companion.a());
                Updater.set(createUpdater2, e2, companion.e());
                BoxScopeInstance boxScopeInstance = BoxScopeInstance.a;
                // i is the row count from EPaperTileViewScreen: 4 fixed cells in landscape, 2
                // otherwise.
                TileCells.Fixed fixed = new TileCells.Fixed(i);
                // 36 dp goes in the first and third positions, and the mask 10 leaves the second
                // and fourth at their defaults.
                androidx.compose.ui.b paddingFourSides = PaddingModifiers.paddingFourSides(aVar, Dp.of(36.0f), 0.0f,
                        Dp.of(36.0f), 0.0f, 10, null);
                ArrangementFactory.HorizontalOrVertical spacedBy = arrangementFactory.spacedBy(Dp.of(36.0f));
                ArrangementFactory.HorizontalOrVertical spacedBy2 = arrangementFactory.spacedBy(Dp.of(36.0f));
                // The item builder is rebuilt when any input that addTileItems passes on changes,
                // with publication compared by ordinal. The shared flag is not a key because its
                // state object stays the same.
                boolean changed = composer.changedInstance(map) | composer.changed(i)
                        | composer.changed(publication.ordinal()) | composer.changedInstance(dateCountMap)
                        | composer.changedInstance(issueState) | composer.changedInstance(publicationStateMap)
                        | composer.changedInstance(coverItems) | composer.changed(tileColors)
                        | composer.changedInstance(dateFormatters) | composer.changed(z) | composer.changed(z2)
                        | composer.changed(tileTextStyles) | composer.changed(onLoadingChange)
                        | composer.changed(onContinueDownload) | composer.changed(contentComposable)
                        | composer.changed(onTileViewButtonClick);
                Object rememberedValue = composer.rememberedValue();
                if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = (Mapper) scope -> invokeAddTileItems(map, i, publication, dateCountMap, issueState,
                            publicationStateMap, coverItems, tileColors, dateFormatters, z, z2, tileTextStyles,
                            onLoadingChange, onContinueDownload, contentComposable, onTileViewButtonClick, booleanState,
                            (LazyListScope) scope);
                    composer.updateRememberedValue(rememberedValue);
                }
                TileRowKt.TileRow(fixed, paddingFourSides, null, null, false, spacedBy2, spacedBy, null, false, null,
                        (Mapper) rememberedValue, composer, 1769520, 0, 924);
                // The two endNode calls close the box first and then the column, mirroring the two
                // startNode calls.
                composer.endNode();
                composer.endNode();
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(2111041666);
                if (z) {
                    composer.startReplaceableGroup(2111054345);
                    startContent.invoke(composer, zero);
                    composer.endReplaceableGroup();
                } else {
                    composer.startReplaceableGroup(2111144710);
                    // Passes null with the defaults mask 1, so the outer modifier takes its
                    // default and bVar becomes the image modifier. Both strings are looked up with
                    // the locale-specific Context built by the caller.
                    EPaperTileViewOfflineNoDataScreen(null, bVar,
                            LocalizedResources.getLocalizedString(
                                    (Context) composer.consume(AndroidCompositionLocals_androidKt.c()), context,
                                    StringIds.epaper_tile_view_offline_title),
                            LocalizedResources.getLocalizedString(
                                    (Context) composer.consume(AndroidCompositionLocals_androidKt.c()), context,
                                    StringIds.epaper_tile_view_offline_description),
                            tileColors, tileTextStyles, composer, 0, 1);
                    composer.endReplaceableGroup();
                }
                composer.endReplaceableGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Forwards to setTileClickFlag and is used as the flag setter in onTileClick.
     */
    public static Unit invokeSetTileClickFlag(BooleanState booleanState, boolean z) {
        return setTileClickFlag(booleanState, z);
    }

    /**
     * Forwards the default loading callback to noOpDate.
     */
    public static Unit invokeNoOpDate(Date date) {
        return noOpDate(date);
    }

    /**
     * Forwards the TileRow builder call to addTileItems with every argument unchanged.
     */
    public static Unit invokeAddTileItems(Map map, int i, Publication publication, DateCountMap dateCountMap,
            IssueState issueState, PublicationStateMap publicationStateMap, DateCountMap coverItems, TileColors colors,
            DateFormatters dateFormatters, boolean z, boolean z2, TileTextStyles styles, Mapper onLoadingChange,
            Mapper onContinueDownload, ComposableContent2 contentComposable, Mapper onTileViewButtonClick,
            BooleanState IsDownloadRequest, LazyListScope scope) {
        return addTileItems(map, i, publication, dateCountMap, issueState, publicationStateMap, coverItems, colors,
                dateFormatters, z, z2, styles, onLoadingChange, onContinueDownload, contentComposable, onTileViewButtonClick,
                IsDownloadRequest, scope);
    }

    /**
     * Forwards each item's content call, with its index, composer and changed mask, to
     * tileItemContent.
     */
    public static Unit invokeTileItemContent(List list, int i, Publication publication, DateCountMap dateCountMap,
            IssueState issueState, PublicationStateMap publicationStateMap, DateCountMap coverItems, TileColors colors,
            DateFormatters dateFormatters, boolean z, boolean z2, TileTextStyles styles, Mapper onLoadingChange,
            Mapper onContinueDownload, ComposableContent2 contentComposable, Mapper onTileViewButtonClick,
            BooleanState IsDownloadRequest, LazyItemScope items, int i2, Composer composer, int i3) {
        return tileItemContent(list, i, publication, dateCountMap, issueState, publicationStateMap, coverItems, colors,
                dateFormatters, z, z2, styles, onLoadingChange, onContinueDownload, contentComposable, onTileViewButtonClick,
                IsDownloadRequest, items, i2, composer, i3);
    }

    /**
     * Forwards the default continue-download callback to noOpDateClick.
     */
    public static Unit invokeNoOpDateClick(Date date) {
        return noOpDateClick(date);
    }

    /**
     * Flag setter used by onCoverClick, which writes the shared flag through setFlag.
     */
    public static Unit invokeSetCoverClickFlag(BooleanState booleanState, boolean z) {
        return addTileItems$setFlagAndReturn$lambda$6(booleanState, z);
    }

    /**
     * Forwards the default tile-button callback to noOpDateSelect.
     */
    public static Unit invokeNoOpDateSelect(Date date) {
        return noOpDateSelect(date);
    }

    /**
     * Forwards the default content callback to noOpDateWithString.
     */
    public static Unit invokeNoOpDateWithString(Date date, String str) {
        return noOpDateWithString(date, str);
    }

    /**
     * Restart entry for EPaperTileViewScreen. i gets bit 0 set, so the defaults block is skipped
     * and the resolved values are reused. i2 is refreshed without that bit, and i3 keeps the
     * original defaults mask so the default slots are still cleared.
     */
    public static Unit EPaperTileViewScreenUpdated(Publication publication, androidx.compose.ui.b bVar,
            androidx.compose.ui.b bVar2, boolean z, IssueState issueState, PublicationStateMap publicationStateMap,
            Locale locale, TileColors tileColors, TileTextStyles tileTextStyles, DateFormatters dateFormatters,
            DateCountMap dateCountMap, DateCountMap dateCountMap2, boolean z2, Mapper mapper, Mapper mapper2,
            ComposableContent2 composableContent2, Mapper mapper3, ComposableContent2 startContent,
            ComposableContent2 endContent, int i, int i2, int i3, Composer composer, int i4) {
        EPaperTileViewScreen(publication, bVar, bVar2, z, issueState, publicationStateMap, locale, tileColors,
                tileTextStyles, dateFormatters, dateCountMap, dateCountMap2, z2, mapper, mapper2, composableContent2, mapper3,
                startContent, endContent, composer, ChangedFlags.updateChangedFlags(i | 1),
                ChangedFlags.updateChangedFlags(i2), i3);
        return Unit.INSTANCE;
    }
}
