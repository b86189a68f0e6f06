/*
 * Draws a prompt screen whose accept button, link button and bottom sheet depend on a LinkStatus
 * and on optional pieces of content. LinkPromptScreenContent builds a padded outer layout. Inside
 * it sits a scrolling inner layout holding inner content, a title, an optional description, an
 * accept button and a link button, with an optional footnote placed after the scrolling part. A
 * remembered boolean state is shared between the composable and the click helpers:
 * onLinkButtonClick sets it to show the modal sheet, and hideSheet clears it. defaultPromptScreen
 * nests a container, a surface and a scaffold, and its body reads a screen config and a
 * PromptContent before calling LinkPromptScreenContent. The width helpers cap text and buttons at
 * 600 or 400 dp depending on whether the screen is a tablet.
 */
package unnamed;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetState;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

import sg.com.selsadex.platform.android.commonutil.screen.ScreenDimensionKt;
import sg.com.selsadex.platform.android.iaplinker.core.LinkStatus;

public abstract class LinkPromptScreenContentKt {
    /**
     * Takes 21 content parameters, then the composer and four flag words. changed holds a 3-bit
     * slot for each of the first ten parameters, above bit 0, which forces execution. changed1
     * holds slots for linkStatus through innerScreenFooterContent, and changed2 holds the slot for
     * footerContent. In defaults, one bit per parameter position marks an omitted argument; only
     * bits 13 to 20 are read, for modifier through footerContent.
     */
    public static final void LinkPromptScreenContent(TextStyler promptTextStyler, Callback3 onUnlinkedClickAction,
            Callback3 onLinkedClickAction, Callback3 onFailedClickAction, Callback3 onNotNowClickAction,
            Callback3 onCancelTouterClickAction, Callback3 closePromptSheetAction, Mapper linkedTextMapper,
            Mapper descriptionMapper, boolean isPromptOnboardingMode, LinkStatus linkStatus,
            AnnotatedString titleText, ComposableContent titleContent, Modifier modifier,
            AnnotatedString descriptionText, AnnotatedString footnoteText, AnnotatedString acceptButtonText,
            ComposableContent linkItemContent, ComposableContent innerContent,
            ComposableContent innerScreenFooterContent, ComposableContent footerContent, Composer composer,
            int changed, int changed1, int changed2, int defaults) {
        // dirty starts from the caller's flags. Only slots the caller left at zero are filled in
        // by asking the composer: 4 means the argument differs from the last pass, and 2 means it
        // is the same. For example, an unchanged onUnlinkedClickAction adds 16, which is 2 in slot
        // 1.
        int dirty = changed;
        int dirty1 = changed1;
        // The restart group opened here is closed by endRestartGroup further down. The scope that
        // close returns lets the runtime re-run this call on its own through
        // restartLinkPromptScreenContent.
        Composer restartGroup = composer.startRestartGroup(-1425416849);
        if ((changed & 6) == 0) {
            // When the caller sets the bit worth 8 in slot 0, promptTextStyler is compared by
            // identity with changedInstance; otherwise the comparison uses changed.
            dirty = (((changed & 8) == 0 ? restartGroup.changed(promptTextStyler)
                    : restartGroup.changedInstance(promptTextStyler)) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartGroup.changedInstance(onUnlinkedClickAction) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartGroup.changedInstance(onLinkedClickAction) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restartGroup.changedInstance(onFailedClickAction) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= restartGroup.changedInstance(onNotNowClickAction) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= restartGroup.changedInstance(onCancelTouterClickAction) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= restartGroup.changedInstance(closePromptSheetAction) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= restartGroup.changedInstance(linkedTextMapper) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= restartGroup.changedInstance(descriptionMapper) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= restartGroup.changed(isPromptOnboardingMode) ? 536870912 : 268435456;
        }
        if ((changed1 & 6) == 0) {
            // linkStatus is compared through its ordinal int. Calling ordinal() on a null enum
            // throws, so this parameter must not be null.
            dirty1 = (restartGroup.changed(linkStatus.ordinal()) ? 4 : 2) | changed1;
        }
        if ((changed1 & 0x30) == 0) {
            dirty1 |= restartGroup.changed(titleText) ? 32 : 16;
        }
        if ((changed1 & 0x180) == 0) {
            dirty1 |= restartGroup.changedInstance(titleContent) ? 256 : 128;
        }
        // A defaults bit's index equals the parameter's position counting from 0. 0x2000 is bit
        // 13, which is modifier, and 0x100000 is bit 20, which is footerContent. An omitted
        // parameter gets slot value 6, which carries the bit the skip check looks for, so the
        // composer is never asked about it.
        int modifierDefault = defaults & 0x2000;
        if (modifierDefault != 0) {
            dirty1 |= 0xc00;
        } else if ((changed1 & 0xc00) == 0) {
            dirty1 |= restartGroup.changed(modifier) ? 2048 : 1024;
        }
        int descriptionDefault = defaults & 0x4000;
        if (descriptionDefault != 0) {
            dirty1 |= 0x6000;
        } else if ((changed1 & 0x6000) == 0) {
            dirty1 |= restartGroup.changed(descriptionText) ? 16384 : 8192;
        }
        int footnoteDefault = defaults & 0x8000;
        if (footnoteDefault != 0) {
            dirty1 |= 0x30000;
        } else if ((changed1 & 0x30000) == 0) {
            dirty1 |= restartGroup.changed(footnoteText) ? 131072 : 65536;
        }
        int acceptButtonTextDefault = defaults & 0x10000;
        if (acceptButtonTextDefault != 0) {
            dirty1 |= 0x180000;
        } else if ((changed1 & 0x180000) == 0) {
            dirty1 |= restartGroup.changed(acceptButtonText) ? 1048576 : 524288;
        }
        int linkItemContentDefault = defaults & 0x20000;
        if (linkItemContentDefault != 0) {
            dirty1 |= 0xc00000;
        } else if ((changed1 & 0xc00000) == 0) {
            dirty1 |= restartGroup.changedInstance(linkItemContent) ? 8388608 : 4194304;
        }
        int innerContentDefault = defaults & 0x40000;
        if (innerContentDefault != 0) {
            dirty1 |= 0x6000000;
        } else if ((changed1 & 0x6000000) == 0) {
            dirty1 |= restartGroup.changedInstance(innerContent) ? 67108864 : 33554432;
        }
        int innerScreenFooterDefault = defaults & 0x80000;
        if (innerScreenFooterDefault != 0) {
            dirty1 |= 0x30000000;
        } else if ((changed1 & 0x30000000) == 0) {
            dirty1 |= restartGroup.changedInstance(innerScreenFooterContent) ? 536870912 : 268435456;
        }
        int footerContentDefault = defaults & 0x100000;
        // footerContent is the 21st parameter, so it spills into slot 0 of changed2. If the caller
        // already filled that slot, dirty2 is changed2 as it stands.
        int dirty2;
        if (footerContentDefault != 0) {
            dirty2 = changed2 | 6;
        } else if ((changed2 & 6) == 0) {
            dirty2 = changed2 | (restartGroup.changedInstance(footerContent) ? 4 : 2);
        } else {
            dirty2 = changed2;
        }
        Modifier resolvedModifier;
        AnnotatedString resolvedDescription;
        ComposableContent resolvedInnerContent;
        AnnotatedString resolvedAcceptButtonText;
        ComposableContent resolvedFooterContent;
        AnnotatedString resolvedFootnote;
        ComposableContent resolvedInnerScreenFooter;
        ComposableContent resolvedLinkItemContent;
        // The mask 0x12492493 keeps bit 0 plus the bit worth 2 in every 3-bit slot. The comparison
        // value 0x12492492 has all of those slot bits set and bit 0 clear. Skipping is possible
        // only when every slot reads unchanged or omitted and nothing is forced. If a single slot
        // reads 4, that slot's 2-bit is missing, the comparison fails, and the body runs.
        if (restartGroup.shouldExecute((dirty & 0x12492493) != 306783378 || (dirty1 & 0x12492493) != 306783378
                || (dirty2 & 3) != 2, dirty & 1)) {
            // Omitted arguments resolve to Modifier.Companion for the modifier and to null for the
            // rest. Each null then turns off its own section of the layout below.
            resolvedModifier = modifierDefault != 0 ? Modifier.Companion : modifier;
            resolvedDescription = descriptionDefault != 0 ? null : descriptionText;
            resolvedFootnote = footnoteDefault != 0 ? null : footnoteText;
            if (acceptButtonTextDefault != 0) {
                resolvedAcceptButtonText = null;
            } else {
                resolvedAcceptButtonText = acceptButtonText;
            }
            resolvedLinkItemContent = linkItemContentDefault != 0 ? null : linkItemContent;
            resolvedInnerContent = innerContentDefault != 0 ? null : innerContent;
            resolvedInnerScreenFooter = innerScreenFooterDefault != 0 ? null : innerScreenFooterContent;
            if (footerContentDefault != 0) {
                resolvedFooterContent = null;
            } else {
                resolvedFooterContent = footerContent;
            }
            // The trace start and end calls run only while a composition trace is active, and they
            // must stay paired with the traceEventEnd before the else branch.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1425416849, dirty, dirty1,
                        "sg.com.selsadex.platform.android.iaplinker.ui.screen.LinkPromptScreenContent (LinkPromptScreenContent.kt:158)");
            }
            // The sheet state is requested on every execution, before the remembered flag, whether
            // or not the sheet is shown. This keeps the remembered values that follow in the same
            // order from one pass to the next.
            SheetState sheetState = ModalBottomSheetKt.C(true, null, restartGroup, 6, 2);
            // Remembered flag that decides whether the link bottom sheet is shown.
            Object sheetVisibleValue = restartGroup.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;
            // On the first composition the composer returns the Empty sentinel, so a new state
            // starting at false is stored and the sheet begins hidden. Later passes return the
            // same state object, which the dismiss and link-button lambdas capture.
            if (sheetVisibleValue == composerCompanion.getEmpty()) {
                sheetVisibleValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, null, 2, null);
                restartGroup.updateRememberedValue(sheetVisibleValue);
            }
            BooleanState sheetVisible = (BooleanState) sheetVisibleValue;
            LinkItem linkItem;
            // Each optional section opens a replace group with its own key on both branches, left
            // empty on the absent side. This lets the composer tell the two branches apart when a
            // value flips between null and non-null.
            if (resolvedLinkItemContent == null) {
                restartGroup.startReplaceGroup(-250572790);
                restartGroup.endReplaceGroup();
                linkItem = null;
            } else {
                restartGroup.startReplaceGroup(269011671);
                // Moves linkItemContent's slot into slot 0 of the callee's flags. 8388608 is 4 in
                // bits 22 to 24, and shifting right by 21 then masking with 0xe leaves 4.
                linkItem = (LinkItem) resolvedLinkItemContent.invoke(restartGroup, dirty1 >> 21 & 0xe);
                restartGroup.endReplaceGroup();
            }
            // The sheet is composed only while the shared flag is true. The flag is set by
            // onLinkButtonClick when the link item has no action, and cleared by hideSheet.
            if (isSheetVisible(sheetVisible)) {
                restartGroup.startReplaceGroup(-250519810);
                // 0x380000 covers all three bits of closePromptSheetAction's slot. The test is
                // true only when that slot reads exactly 4, meaning the action changed on this
                // pass.
                boolean closeActionChanged = (dirty & 0x380000) == 1048576;
                Object hideSheetValue = restartGroup.rememberedValue();
                // The dismiss lambda is rebuilt only on the first pass or when the close action
                // changed. Otherwise the remembered instance is reused, and it still points at the
                // same sheet flag.
                if (closeActionChanged || hideSheetValue == composerCompanion.getEmpty()) {
                    hideSheetValue = (Callback3) () -> hideSheet(closePromptSheetAction, sheetVisible);
                    restartGroup.updateRememberedValue(hideSheetValue);
                }
                Callback3 onDismiss = (Callback3) hideSheetValue;
                AnnotatedString sheetTitle;
                // With no link item, or an item whose sheet title is null, the sheet gets an empty
                // title rather than null.
                if (linkItem == null || (sheetTitle = linkItem.getSheetTitle()) == null) {
                    sheetTitle = new AnnotatedString("", null, 2, null);
                }
                ColorValue sheetColorValue;
                if (linkItem != null) {
                    // The item's color is boxed so that null can stand for having no item. In that
                    // case the theme's sheet container color is read instead.
                    sheetColorValue = ColorValue.box(linkItem.getSheetColor());
                } else {
                    sheetColorValue = null;
                }
                long sheetColor;
                if (sheetColorValue == null) {
                    restartGroup.startReplaceGroup(269024630);
                    sheetColor = AppTheme.INSTANCE.getColors(restartGroup, AppTheme.STABILITY).getSheetContainerColor();
                    restartGroup.endReplaceGroup();
                } else {
                    restartGroup.startReplaceGroup(269022026);
                    restartGroup.endReplaceGroup();
                    sheetColor = sheetColorValue.unbox();
                }
                List sheetItems;
                if (linkItem != null) {
                    sheetItems = linkItem.getSheetItems();
                } else {
                    sheetItems = null;
                }
                // A missing item or a null list becomes an empty list before conversion, so the
                // sheet always receives a list.
                ImmutableItemList sheetItemList = ImmutableLists
                        .toImmutableList((Iterable) (sheetItems == null ? Lists.empty() : sheetItems));
                // The height value passed is 90% of the screen height; a screen of 800 dp gives
                // 720 dp.
                Modifier sheetModifier = SizeKt.j(Modifier.Companion,
                        Dp.of(Dp.of(ScreenDimensionKt.getScreenHeight(restartGroup, 0)) * 0.9F), 0.0F, 2, null);
                ComposableContent sheetContent = linkItem != null ? linkItem.getSheetContent() : null;
                // Remaps this call's flags onto the sheet's parameter slots. dirty << 15 & 0x70000
                // moves promptTextStyler from bits 1–3 to slot 5. Shifting right by 3 moves
                // linkedTextMapper from bits 22–24 to 0x380000, slot 6, and descriptionMapper from
                // 25–27 to 0x1c00000, slot 7. Every other slot is left at 0, so the sheet compares
                // those arguments itself.
                int shifted = dirty >> 3;
                LinkBottomSheets.linkBottomSheet(sheetState, onDismiss, sheetTitle, sheetColor, sheetItemList,
                        promptTextStyler, linkedTextMapper, descriptionMapper, sheetModifier, sheetContent,
                        restartGroup, dirty << 15 & 0x70000 | shifted & 0x380000 | shifted & 0x1c00000, 0);
                restartGroup.endReplaceGroup();
            } else {
                restartGroup.startReplaceGroup(-249761581);
                restartGroup.endReplaceGroup();
            }
            // The outer layout's modifier adds a 24 dp padding value on top of the caller's
            // resolved modifier, then applies one more size step.
            Modifier columnModifier = SizeKt.e(
                    PaddingModifiers.padding(resolvedModifier, Dp.of(24.0F), 0.0F, 2, null), 0.0F, 1, null);
            Alignment.Companion alignments = Alignment.Companion;
            Alignment.Horizontal horizontalAlignment = alignments.getHorizontal();
            ArrangementFactory arrangements = ArrangementFactory.INSTANCE;
            MeasurePolicy columnPolicy = BoxMeasurePolicies.measurePolicy(arrangements.getVertical(),
                    horizontalAlignment, restartGroup, 48);
            // The key hash and the current composition-local map are captured before the node is
            // emitted, so both can be written into it.
            int keyHash = Long.hashCode(ComposablesKt.currentKeyHash(restartGroup, 0));
            CompositionContext localMap = restartGroup.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.e(restartGroup, columnModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Callback3 nodeFactory = node.b();
            // With no applier, invalidApplier is called before any node work starts.
            if (restartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartGroup.startReusableNode();
            // On first insertion a new node is created from the factory; on recomposition the
            // existing node is reused.
            if (restartGroup.getInserting()) {
                restartGroup.createNode(nodeFactory);
            } else {
                restartGroup.useNode();
            }
            // Writes the measure policy, composition locals, key hash and materialized modifier
            // into the node, so a reused node picks up this pass's values.
            Composer updater = Updater.of(restartGroup);
            Updater.set(updater, columnPolicy, node.d());
            Updater.set(updater, localMap, node.f());
            Updater.set(updater, keyHash, node.c());
            Updater.update(updater, node.a());
            Updater.set(updater, materializedModifier, node.e());
            BoxScopeInstance2 columnScope = BoxScopeInstance2.INSTANCE;
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The inner layout gets weight 1 in the outer one and a remembered scroll state
            // starting at 0. It takes the height left over after the footnote and scrolls its own
            // children.
            Modifier scrollModifier = ScrollModifiers.scroll(
                    WeightModifiers.weight(columnScope, modifierCompanion, 1.0F, false, 2, null),
                    ScrollModifiers.rememberScrollState(0, restartGroup, 0, 1), false, null, false, 14, null);
            MeasurePolicy innerPolicy = BoxMeasurePolicies.measurePolicy(arrangements.getVertical(),
                    alignments.getHorizontal(), restartGroup, 54);
            int innerKeyHash = Long.hashCode(ComposablesKt.currentKeyHash(restartGroup, 0));
            CompositionContext innerLocalMap = restartGroup.getCurrentCompositionLocalMap();
            Modifier innerMaterializedModifier = ComposedModifierKt.e(restartGroup, scrollModifier);
            Callback3 innerNodeFactory = node.b();
            if (restartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartGroup.startReusableNode();
            if (restartGroup.getInserting()) {
                restartGroup.createNode(innerNodeFactory);
            } else {
                restartGroup.useNode();
            }
            Composer innerUpdater = Updater.of(restartGroup);
            Updater.set(innerUpdater, innerPolicy, node.d());
            Updater.set(innerUpdater, innerLocalMap, node.f());
            Updater.set(innerUpdater, innerKeyHash, node.c());
            Updater.update(innerUpdater, node.a());
            Updater.set(innerUpdater, innerMaterializedModifier, node.e());
            // Inner content, when present, is preceded by a 16 dp spacer. dirty1 >> 24 & 0xe moves
            // its slot from bits 25–27 down to the callee's slot 0.
            if (resolvedInnerContent != null) {
                restartGroup.startReplaceGroup(-1373837861);
                Spacers.spacer(PaddingModifiers.padding(modifierCompanion, 0.0F, Dp.of(16.0F), 1, null),
                        restartGroup, 6);
                resolvedInnerContent.invoke(restartGroup, dirty1 >> 24 & 0xe);
                restartGroup.endReplaceGroup();
            } else {
                restartGroup.startReplaceGroup(-1373734073);
                restartGroup.endReplaceGroup();
            }
            if (resolvedInnerScreenFooter != null) {
                restartGroup.startReplaceGroup(-1373698981);
                Spacers.spacer(PaddingModifiers.padding(modifierCompanion, 0.0F, Dp.of(16.0F), 1, null),
                        restartGroup, 6);
                // The footer inside the scrolling area follows the same pattern; here the shift of
                // 27 brings bits 28–30 down to slot 0.
                resolvedInnerScreenFooter.invoke(restartGroup, dirty1 >> 27 & 0xe);
                restartGroup.endReplaceGroup();
            } else {
                restartGroup.startReplaceGroup(-1373595193);
                restartGroup.endReplaceGroup();
            }
            Spacers.spacer(PaddingModifiers.padding(modifierCompanion, 0.0F, Dp.of(16.0F), 1, null), restartGroup, 6);
            // The title is always drawn because titleText is not optional. It is formatted with
            // descriptionMapper and a value read from a composition local; linkedTextMapper
            // reaches only the bottom sheet.
            AnnotatedString styledTitle = promptTextStyler.format(titleText, descriptionMapper,
                    (TextMeasureOptions) restartGroup.consume(CompositionLocalsKt.n()));
            // The title's size modifier is built from maxTitleWidth, which is 600 dp on tablets
            // and 400 dp otherwise.
            Modifier titleModifier = SizeKt.v(modifierCompanion, 0.0F, maxTitleWidth(restartGroup, 0), 1, null);
            AppTheme theme = AppTheme.INSTANCE;
            int themeStability = AppTheme.STABILITY;
            TextStyleSpec titleStyle = theme.getTypography(restartGroup, themeStability).getTitleStyle();
            int titleAlignment = TextAlignment.Companion.getDefault();
            TextOverflows.Companion overflows = TextOverflows.Companion;
            int titleOverflow = overflows.getDefault();
            TextComposables.text(styledTitle, titleModifier, 0L, null, 0L, null, null, null, 0L, null,
                    TextAlignment.box(titleAlignment), 0L, titleOverflow, false, 3, 0, null, null, titleStyle,
                    restartGroup, 0, 24960, 240636);
            // The description, when present, goes 12 dp below the title and is formatted the same
            // way as the title. Its width is built from maxDescriptionWidth.
            if (resolvedDescription != null) {
                restartGroup.startReplaceGroup(-1372971163);
                Spacers.spacer(PaddingModifiers.padding(modifierCompanion, 0.0F, Dp.of(12.0F), 1, null),
                        restartGroup, 6);
                AnnotatedString styledDescription = promptTextStyler.format(resolvedDescription, descriptionMapper,
                        (TextMeasureOptions) restartGroup.consume(CompositionLocalsKt.n()));
                Modifier descriptionModifier = SizeKt.v(modifierCompanion, 0.0F, maxDescriptionWidth(restartGroup, 0),
                        1, null);
                StyledTexts.styledText(styledDescription, theme.getTypography(restartGroup, themeStability).getBodyStyle(),
                        16, overflows.getDefault(), descriptionModifier, null, 0, restartGroup, 3456, 96);
                restartGroup.endReplaceGroup();
            } else {
                restartGroup.startReplaceGroup(-1372384953);
                restartGroup.endReplaceGroup();
            }
            // The shared button modifier is built from 200 dp and maxAcceptButtonWidth. On screens
            // that are not tablets, one more size step wraps it.
            Modifier buttonWidthModifier = SizeKt.u(modifierCompanion, Dp.of(200.0F),
                    maxAcceptButtonWidth(restartGroup, 0));
            Modifier buttonModifier = !ScreenDimensionKt.isCurrentScreenTablet(restartGroup, 0)
                    ? SizeKt.g(buttonWidthModifier, 0.0F, 1, null)
                    : buttonWidthModifier;
            if (resolvedAcceptButtonText != null) {
                restartGroup.startReplaceGroup(-1372009605);
                // The accept button runs the action that belongs to the current link status.
                Callback3 statusAction;
                // Chooses the accept action from linkStatus: LINKED uses onLinkedClickAction,
                // FAILED uses onFailedClickAction, and UNLINKED uses onUnlinkedClickAction.
                switch (linkStatus) {
                    case LINKED:
                        statusAction = onLinkedClickAction;
                        break;
                    case FAILED:
                        statusAction = onFailedClickAction;
                        break;
                    case UNLINKED:
                        statusAction = onUnlinkedClickAction;
                        break;
                    default:
                        Failures.noWhenBranchMatched();
                        return;
                }
                Spacers.spacer(PaddingModifiers.padding(modifierCompanion, 0.0F, Dp.of(12.0F), 1, null),
                        restartGroup, 6);
                // The click lambda is remembered and rebuilt only when the chosen status action
                // changes. A change of linkStatus that selects a different callback therefore
                // produces a new lambda.
                boolean actionChanged = restartGroup.changed(statusAction);
                Object acceptClickValue = restartGroup.rememberedValue();
                if (actionChanged || acceptClickValue == composerCompanion.getEmpty()) {
                    Callback3 action = statusAction;
                    acceptClickValue = (Callback3) () -> invokeAction(action);
                    restartGroup.updateRememberedValue(acceptClickValue);
                }
                // Remaps flags onto the button's slots: isPromptOnboardingMode from bits 28–30 to
                // 0x70, acceptButtonText from bits 19–21 to 0x380, titleContent from bits 7–9 to
                // 0x1c00, and footerContent from dirty2 to 0x70000. The modifier slot stays 0
                // because buttonModifier is built here.
                PromptButtons.primaryButton((Callback3) acceptClickValue, isPromptOnboardingMode,
                        resolvedAcceptButtonText, titleContent, buttonModifier, resolvedFooterContent, restartGroup,
                        dirty >> 24 & 0x70 | dirty1 >> 12 & 0x380 | dirty1 << 3 & 0x1c00 | dirty2 << 15 & 0x70000, 0);
                restartGroup.endReplaceGroup();
            } else {
                restartGroup.startReplaceGroup(-1371290777);
                restartGroup.endReplaceGroup();
            }
            // The link button appears only when a link item exists and reports its button as
            // visible. It sits 8 dp below the accept area.
            if (linkItem != null && linkItem.isButtonVisible()) {
                restartGroup.startReplaceGroup(-1371193592);
                Spacers.spacer(PaddingModifiers.padding(modifierCompanion, 0.0F, Dp.of(8.0F), 1, null),
                        restartGroup, 6);
                // The default filled colors are copied with only the content color replaced by the
                // theme's button content color.
                ButtonColorSet buttonColors = ButtonColorSet.copy(
                        ButtonColorDefaults.INSTANCE.filledColors(restartGroup, ButtonColorDefaults.STABILITY), 0L,
                        theme.getColors(restartGroup, themeStability).getButtonContentColor(), 0L, 0L, 13, null);
                // The link button is disabled while the prompt is in onboarding mode.
                boolean buttonEnabled = !isPromptOnboardingMode;
                LinkItem buttonItem = linkItem;
                // The lambda is rebuilt when onNotNowClickAction's slot reads 4, when the item
                // instance changed, or when onCancelTouterClickAction's slot reads 4.
                // Non-short-circuit | ensures changedInstance runs on every pass.
                boolean linkActionChanged = (dirty & 0xe000) == 16384 | restartGroup.changedInstance(buttonItem)
                        | (dirty & 0x70000) == 131072;
                Object linkClickValue = restartGroup.rememberedValue();
                if (linkActionChanged || linkClickValue == composerCompanion.getEmpty()) {
                    linkClickValue = (Callback3) () -> onLinkButtonClick(buttonItem, onNotNowClickAction,
                            onCancelTouterClickAction, sheetVisible);
                    restartGroup.updateRememberedValue(linkClickValue);
                }
                // The label is a remembered composable lambda that draws the item's button text
                // through linkButtonLabel.
                Buttons.filledButton((Callback3) linkClickValue, buttonModifier, buttonEnabled, null, buttonColors,
                        null, null, null, null,
                        ComposableLambdas.rememberLambda(1307456289, true,
                                (ContentSlot) (rowScope, labelComposer, labelChanged) -> linkButtonLabel(buttonItem,
                                        (ContentScope) rowScope, (Composer) labelComposer, (Integer) labelChanged),
                                restartGroup, 54),
                        restartGroup, 805306368, 488);
                restartGroup.endReplaceGroup();
            } else {
                restartGroup.startReplaceGroup(-1370087481);
                restartGroup.endReplaceGroup();
            }
            // Without a footnote, a 24 dp spacer ends the scrolling area. With one, the footnote
            // supplies the bottom spacing instead.
            if (resolvedFootnote == null) {
                restartGroup.startReplaceGroup(-1370051118);
                Spacers.spacer(PaddingModifiers.padding(modifierCompanion, 0.0F, Dp.of(24.0F), 1, null),
                        restartGroup, 6);
                restartGroup.endReplaceGroup();
            } else {
                restartGroup.startReplaceGroup(-1369969433);
                restartGroup.endReplaceGroup();
            }
            // Closes the inner scrolling node, so whatever follows is placed in the outer layout
            // below the scrolling area.
            restartGroup.endNode();
            // The footnote sits outside the scrolling area, formatted like the description. Its
            // width comes from maxDescriptionWidth, with a 32 dp padding value.
            if (resolvedFootnote != null) {
                restartGroup.startReplaceGroup(537325611);
                AnnotatedString styledFootnote = promptTextStyler.format(resolvedFootnote, descriptionMapper,
                        (TextMeasureOptions) restartGroup.consume(CompositionLocalsKt.n()));
                Modifier footnoteModifier = PaddingModifiers.padding(
                        SizeKt.v(modifierCompanion, 0.0F, maxDescriptionWidth(restartGroup, 0), 1, null), 0.0F,
                        Dp.of(32.0F), 1, null);
                StyledTexts.styledText(styledFootnote, theme.getTypography(restartGroup, themeStability).getBodyStyle(),
                        6, overflows.getDefault(), footnoteModifier, null, 0, restartGroup, 3456, 96);
                restartGroup.endReplaceGroup();
            } else {
                restartGroup.startReplaceGroup(537844861);
                restartGroup.endReplaceGroup();
            }
            // Closes the outer node opened before the scrolling layout.
            restartGroup.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipped, the resolved values keep the passed arguments so that the restart
            // lambda captures them unchanged.
            restartGroup.skipToGroupEnd();
            resolvedModifier = modifier;
            resolvedDescription = descriptionText;
            resolvedFootnote = footnoteText;
            resolvedAcceptButtonText = acceptButtonText;
            resolvedLinkItemContent = linkItemContent;
            resolvedInnerContent = innerContent;
            resolvedInnerScreenFooter = innerScreenFooterContent;
            resolvedFooterContent = footerContent;
        }
        // The scope is null when nothing read in this call can trigger recomposition, and then no
        // restart lambda is registered.
        RestartScope restartScope = restartGroup.endRestartGroup();
        if (restartScope != null) {
            Modifier finalModifier = resolvedModifier;
            AnnotatedString finalDescription = resolvedDescription;
            AnnotatedString finalFootnote = resolvedFootnote;
            AnnotatedString finalAcceptButtonText = resolvedAcceptButtonText;
            ComposableContent finalLinkItemContent = resolvedLinkItemContent;
            ComposableContent finalInnerContent = resolvedInnerContent;
            ComposableContent finalInnerScreenFooter = resolvedInnerScreenFooter;
            ComposableContent finalFooterContent = resolvedFooterContent;
            // The restart lambda passes the original flags and defaults. Because the defaults bits
            // stay set, omitted parameters are resolved again rather than taken from the captured
            // nulls.
            restartScope.updateScope((scopeComposer, scopeChanged) -> restartLinkPromptScreenContent(promptTextStyler,
                    onUnlinkedClickAction, onLinkedClickAction, onFailedClickAction, onNotNowClickAction,
                    onCancelTouterClickAction, closePromptSheetAction, linkedTextMapper, descriptionMapper,
                    isPromptOnboardingMode, linkStatus, titleText, titleContent, finalModifier, finalDescription,
                    finalFootnote, finalAcceptButtonText, finalLinkItemContent, finalInnerContent,
                    finalInnerScreenFooter, finalFooterContent, changed, changed1, changed2, defaults,
                    (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    /**
     * Unboxes the shared flag. It is read during composition, so a change to it schedules
     * recomposition of readers.
     */
    public static final boolean isSheetVisible(BooleanState booleanState) {
        return ((Boolean) booleanState.getValue()).booleanValue();
    }

    public static final void setSheetVisible(BooleanState booleanState, boolean z) {
        booleanState.setValue(Boolean.valueOf(z));
    }

    /**
     * Clears the flag first, so the sheet closes even if the close callback throws.
     */
    public static final Unit hideSheet(Callback3 callback3, BooleanState booleanState) {
        setSheetVisible(booleanState, false);
        callback3.invoke();
        return Unit.INSTANCE;
    }

    public static final Unit invokeAction(Callback3 callback3) {
        callback3.invoke();
        return Unit.INSTANCE;
    }

    /**
     * Without an item action, this calls onNotNowClickAction, opens the sheet, then calls
     * onCancelTouterClickAction. With an action, it runs the action and then onNotNowClickAction,
     * and the sheet flag is left untouched.
     */
    public static final Unit onLinkButtonClick(LinkItem linkItem, Callback3 onNotNowClickAction,
            Callback3 onCancelTouterClickAction, BooleanState sheetVisible) {
        if (linkItem.getAction() == null) {
            onNotNowClickAction.invoke();
            setSheetVisible(sheetVisible, true);
            onCancelTouterClickAction.invoke();
        } else {
            linkItem.getAction().invoke();
            onNotNowClickAction.invoke();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the item's button text in the theme's label style. It is skipped only when the bits
     * under mask 0x11 read exactly 16, that is with force clear.
     */
    public static final Unit linkButtonLabel(LinkItem linkItem, ContentScope rowScope, Composer composer, int i) {
        if (composer.shouldExecute((i & 0x11) != 16, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1307456289, i, -1,
                        "sg.com.selsadex.platform.android.iaplinker.ui.screen.LinkPromptScreenContent.<anonymous>.<anonymous>.<anonymous> (LinkPromptScreenContent.kt:281)");
            }
            AnnotatedString label = linkItem.getButtonText();
            TextStyleSpec labelStyle = AppTheme.INSTANCE.getTypography(composer, AppTheme.STABILITY).getLabelStyle();
            TextComposables.text(label, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                    TextOverflows.Companion.getDefault(), false, 1, 0, null, null, labelStyle, composer, 0, 24960,
                    241662);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Re-enters LinkPromptScreenContent with bit 0 of changed set through changed | 1, which
     * forces the body to execute instead of skipping.
     */
    public static Unit restartLinkPromptScreenContent(TextStyler textStyler, Callback3 onUnlinkedClickAction,
            Callback3 onLinkedClickAction, Callback3 onFailedClickAction, Callback3 onNotNowClickAction,
            Callback3 onCancelTouterClickAction, Callback3 closePromptSheetAction, Mapper linkedTextMapper,
            Mapper descriptionMapper, boolean isPromptOnboardingMode, LinkStatus linkStatus,
            AnnotatedString titleText, ComposableContent titleContent, Modifier modifier,
            AnnotatedString descriptionText, AnnotatedString footnoteText, AnnotatedString acceptButtonText,
            ComposableContent linkItemContent, ComposableContent innerContent,
            ComposableContent innerScreenFooterContent, ComposableContent footerContent, int changed, int changed1,
            int changed2, int defaults, Composer composer, int force) {
        LinkPromptScreenContent(textStyler, onUnlinkedClickAction, onLinkedClickAction, onFailedClickAction,
                onNotNowClickAction, onCancelTouterClickAction, closePromptSheetAction, linkedTextMapper,
                descriptionMapper, isPromptOnboardingMode, linkStatus, titleText, titleContent, modifier,
                descriptionText, footnoteText, acceptButtonText, linkItemContent, innerContent,
                innerScreenFooterContent, footerContent, composer, ChangedFlags.update(changed | 1),
                ChangedFlags.update(changed1), ChangedFlags.update(changed2), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Invokes the config inside its own replace group and returns its name, so a config whose name
     * depends on composition is read fresh each time.
     */
    public static String defaultPromptScreenName(ComposableContent config, Composer composer, int i) {
        composer.startReplaceGroup(-1769427160);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1769427160, i, -1,
                    "sg.com.selsadex.platform.android.iaplinker.ui.screen.defaultPromptScreen.<anonymous> (LinkPromptScreenContent.kt:120)");
        }
        String name = ((DefaultScreenConfig) config.invoke(composer, 0)).getName();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return name;
    }

    /**
     * Pairs a name lambda with a content lambda. Both close over the same config and promptSpec,
     * and the config is invoked anew in each composition.
     */
    public static final PromptScreen defaultPromptScreen(PromptSpec promptSpec, ComposableContent config) {
        ComposableBlock content = ComposableLambdas.lambdaInstance(-1277822894, true,
                (ContentSlot) (slotContent, slotComposer, slotChanged) -> defaultPromptScreenContent(config,
                        promptSpec, (PromptContent) slotContent, (Composer) slotComposer, (Integer) slotChanged));
        return new PromptScreen((nameComposer, nameChanged) -> defaultPromptScreenName(config,
                (Composer) nameComposer, (Integer) nameChanged), content);
    }

    /**
     * Compares promptContent and skips only when the bits under mask 0x13 equal 18, meaning its
     * slot reads unchanged and force is clear.
     */
    public static Unit defaultPromptScreenContent(ComposableContent config, PromptSpec promptSpec,
            PromptContent promptContent, Composer composer, int i) {
        if ((i & 6) == 0) {
            i |= composer.changed(promptContent) ? 4 : 2;
        }
        if (composer.shouldExecute((i & 0x13) != 18, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1277822894, i, -1,
                        "sg.com.selsadex.platform.android.iaplinker.ui.screen.defaultPromptScreen.<anonymous> (LinkPromptScreenContent.kt:80)");
            }
            // A config with no container falls back to the default wrapper. Either way, the
            // remembered surface lambda is passed in as the wrapped content.
            ContentSlot container = ((DefaultScreenConfig) config.invoke(composer, 0)).getContainer();
            (container == null ? ContentWrappers.Companion.getDefault() : container)
                    .invoke(ComposableLambdas.rememberLambda(1826427725, true,
                            (ComposableContent) (surfaceComposer, surfaceChanged) -> defaultPromptScreenSurface(
                                    promptContent, config, promptSpec, (Composer) surfaceComposer,
                                    (Integer) surfaceChanged),
                            composer, 54), composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Fills a surface with the theme's screen background, and the scaffold lambda becomes its
     * content.
     */
    public static final Unit defaultPromptScreenSurface(PromptContent promptContent, ComposableContent config,
            PromptSpec promptSpec, Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1826427725, i, -1,
                        "sg.com.selsadex.platform.android.iaplinker.ui.screen.defaultPromptScreen.<anonymous>.<anonymous> (LinkPromptScreenContent.kt:82)");
            }
            SurfaceKt.surface(null, null,
                    AppTheme.INSTANCE.getColors(composer, AppTheme.STABILITY).getScreenBackground(), 0L, 0.0F, 0.0F,
                    null,
                    ComposableLambdas.rememberLambda(2007998354, true,
                            (ComposableContent) (scaffoldComposer, scaffoldChanged) -> defaultPromptScreenScaffold(
                                    promptContent, config, promptSpec, (Composer) scaffoldComposer,
                                    (Integer) scaffoldChanged),
                            composer, 54),
                    composer, 12582912, 123);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Hands a remembered body lambda to a material3 helper, which calls it with padding values.
     */
    public static final Unit defaultPromptScreenScaffold(PromptContent promptContent, ComposableContent config,
            PromptSpec promptSpec, Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2007998354, i, -1,
                        "sg.com.selsadex.platform.android.iaplinker.ui.screen.defaultPromptScreen.<anonymous>.<anonymous>.<anonymous> (LinkPromptScreenContent.kt:85)");
            }
            androidx.compose.material3.b.f(null, null, null, null, null, 0, 0L, 0L, null,
                    ComposableLambdas.rememberLambda(-1961115295, true,
                            (ContentSlot) (padding, bodyComposer, bodyChanged) -> defaultPromptScreenBody(
                                    promptContent, config, promptSpec, (PaddingValues) padding,
                                    (Composer) bodyComposer, (Integer) bodyChanged),
                            composer, 54),
                    composer, 805306368, 511);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Recomposes when innerPadding changes, using the same 0x13 and 18 rule as
     * defaultPromptScreenContent.
     */
    public static final Unit defaultPromptScreenBody(PromptContent promptContent, ComposableContent config,
            PromptSpec promptSpec, PaddingValues innerPadding, Composer composer, int i) {
        if ((i & 6) == 0) {
            i |= composer.changed(innerPadding) ? 4 : 2;
        }
        if (composer.shouldExecute((i & 0x13) != 18, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1961115295, i, -1,
                        "sg.com.selsadex.platform.android.iaplinker.ui.screen.defaultPromptScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LinkPromptScreenContent.kt:86)");
            }
            // The config is invoked here and again for footerContent in the call below, so it runs
            // twice per pass.
            DefaultScreenConfig screenConfig = (DefaultScreenConfig) config.invoke(composer, 0);
            // The content modifier first applies the scaffold's inner padding, then one more size
            // step.
            Modifier contentModifier = SizeKt.e(PaddingModifiers.paddingFrom(Modifier.Companion, innerPadding), 0.0F,
                    1, null);
            TextStyler textStyler = screenConfig.getTextStyler();
            Callback3 onUnlinkedClickAction = promptContent.getOnUnlinkedClickAction();
            Callback3 onLinkedClickAction = promptContent.getOnLinkedClickAction();
            Callback3 onFailedClickAction = promptContent.getOnFailedClickAction();
            Callback3 onNotNowClickAction = promptContent.getOnNotNowClickAction();
            Callback3 onCancelTouterClickAction = promptContent.getOnCancelTouterClickAction();
            Callback3 closePromptSheetAction = promptContent.getClosePromptSheetAction();
            Mapper linkedTextMapper = promptContent.getLinkedTextMapper();
            Mapper descriptionMapper = promptContent.getDescriptionMapper();
            boolean isPromptOnboardingMode = promptContent.isPromptOnboardingMode();
            LinkStatus linkStatus = promptContent.getLinkStatus();
            // The title slot is composable and always present. The description slot receives
            // promptSpec, while the footnote slot takes no argument. Each is evaluated only when
            // non-null.
            AnnotatedString titleText = (AnnotatedString) screenConfig.getTitleText().invoke(composer, 0);
            ContentSlot descriptionSlot = screenConfig.getDescription();
            AnnotatedString descriptionText;
            if (descriptionSlot == null) {
                composer.startReplaceGroup(119686787);
                composer.endReplaceGroup();
                descriptionText = null;
            } else {
                composer.startReplaceGroup(2082070846);
                descriptionText = (AnnotatedString) descriptionSlot.invoke(promptSpec, composer, 0);
                composer.endReplaceGroup();
            }
            ComposableContent footnoteSlot = screenConfig.getFootnote();
            AnnotatedString footnoteText;
            if (footnoteSlot == null) {
                composer.startReplaceGroup(119765589);
                composer.endReplaceGroup();
                footnoteText = null;
            } else {
                composer.startReplaceGroup(2082073388);
                footnoteText = (AnnotatedString) footnoteSlot.invoke(composer, 0);
                composer.endReplaceGroup();
            }
            AnnotatedString acceptButtonText = screenConfig.getAcceptButtonText();
            // All four flag words are 0, so every parameter is compared and no parameter is
            // treated as omitted. A null config value still disables its section because the null
            // is passed through.
            LinkPromptScreenContent(textStyler, onUnlinkedClickAction, onLinkedClickAction, onFailedClickAction,
                    onNotNowClickAction, onCancelTouterClickAction, closePromptSheetAction, linkedTextMapper,
                    descriptionMapper, isPromptOnboardingMode, linkStatus, titleText, screenConfig.getTitleContent(),
                    contentModifier, descriptionText, footnoteText, acceptButtonText,
                    screenConfig.getLinkItemContent(), screenConfig.getInnerContent(),
                    screenConfig.getInnerScreenFooterContent(),
                    ((DefaultScreenConfig) config.invoke(composer, 0)).getFooterContent(), composer, 0, 0, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns 400 dp on tablets and, through maxWidth, 400 dp elsewhere as well. The tablet check
     * still opens distinct groups.
     */
    public static final float maxAcceptButtonWidth(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-560105724, i, -1,
                    "sg.com.selsadex.platform.android.iaplinker.ui.screen.maxAcceptButtonWidth (LinkPromptScreenContent.kt:335)");
        }
        float m;
        if (ScreenDimensionKt.isCurrentScreenTablet(composer, 0)) {
            composer.startReplaceGroup(-161620752);
            composer.endReplaceGroup();
            m = Dp.of(400.0F);
        } else {
            composer.startReplaceGroup(-161600788);
            m = maxWidth(composer, 0);
            composer.endReplaceGroup();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return m;
    }

    /**
     * Returns 600 dp on tablets and 400 dp from maxWidth otherwise. Both the description and the
     * footnote use this width.
     */
    public static final float maxDescriptionWidth(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1462617678, i, -1,
                    "sg.com.selsadex.platform.android.iaplinker.ui.screen.maxDescriptionWidth (LinkPromptScreenContent.kt:327)");
        }
        float m;
        if (ScreenDimensionKt.isCurrentScreenTablet(composer, 0)) {
            composer.startReplaceGroup(400084358);
            composer.endReplaceGroup();
            m = Dp.of(600.0F);
        } else {
            composer.startReplaceGroup(400104322);
            m = maxWidth(composer, 0);
            composer.endReplaceGroup();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return m;
    }

    /**
     * Returns 600 dp on tablets and 400 dp from maxWidth otherwise; this is the width behind the
     * title's size modifier.
     */
    public static final float maxTitleWidth(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1707551246, i, -1,
                    "sg.com.selsadex.platform.android.iaplinker.ui.screen.maxTitleWidth (LinkPromptScreenContent.kt:319)");
        }
        float m;
        if (ScreenDimensionKt.isCurrentScreenTablet(composer, 0)) {
            composer.startReplaceGroup(-66464734);
            composer.endReplaceGroup();
            m = Dp.of(600.0F);
        } else {
            composer.startReplaceGroup(-66444770);
            m = maxWidth(composer, 0);
            composer.endReplaceGroup();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return m;
    }

    /**
     * The fixed 400 dp value used as the phone cap by all three width helpers.
     */
    public static final float maxWidth(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(77955646, i, -1,
                    "sg.com.selsadex.platform.android.iaplinker.ui.screen.maxWidth (LinkPromptScreenContent.kt:315)");
        }
        float m = Dp.of(400.0F);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return m;
    }
}
