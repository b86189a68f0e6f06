/*
 * Draws an e-paper cover button with Jetpack Compose and reports its clicks. EPaperCoverButton
 * reads the current CoverSectionSpec from callback3 on each run, keeps whether it is Loading in
 * remembered state, and from that and the button data picks label, shape, sizing and background
 * color before giving a content slot to a Button. The slot calls EPaperCoverButtonContent, which
 * shows a Lottie loader while loading and otherwise EPaperCoverButtonComponent, a row with the
 * uppercased label and an icon. All three composables share one pattern: per-parameter change
 * bits, default resolution, a skip check, and an Update function registered for recomposition.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;

import com.airbnb.lottie.compose.LottieAnimationKt;
import com.airbnb.lottie.compose.LottieCompositionSpec;
import com.airbnb.lottie.compose.RememberLottieCompositionKt;

import java.util.Locale;

import sg.com.selsadex.platform.android.epaper.events.EventType;

public abstract class EPaperCoverButtonKt {
    /**
     * Recomposition entry for EPaperCoverButtonComponent: replays the values captured at the last
     * run and ORs 1 into the original flags, so bit 0 marks a restart and the callee keeps those
     * values instead of recomputing defaults.
     */
    public static Unit EPaperCoverButtonComponentUpdate(CoverColors coverColors, EPaperCoverButtonData ePaperCoverButtonData, Modifier modifier, TextStyle2 textStyle, int changed, int defaultMask, Composer composer, int changed2) {
        EPaperCoverButtonComponent(coverColors, ePaperCoverButtonData, modifier, textStyle, composer, ChangedFlags.updateChangedFlags(changed | 1), defaultMask);
        return Unit.INSTANCE;
    }

    /**
     * Content lambda the Button in EPaperCoverButton composes under key 253289963; it forwards the
     * captured spec supplier, text style, data and colors to EPaperCoverButtonContent.
     */
    public static Unit coverButtonContentSlot(Callback3 callback3, TextStyle2 textStyle, EPaperCoverButtonData ePaperCoverButtonData, CoverColors coverColors, ContentScope contentScope, Composer composer, int changed) {
        // Runs unless bit 4 of changed is set while bit 0 is clear; otherwise the group is skipped
        // and its previous output kept.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(253289963, changed, -1, "sg.com.selsadex.platform.android.epaper.ui.component.EPaperCoverButton.<anonymous> (EPaperCoverButton.kt:140)");
            }
            // 24576 sets both bits of the callee's modifier slot, the value it also uses for a
            // defaulted modifier, so Modifier.Companion is treated as static and never compared.
            EPaperCoverButtonContent(callback3, textStyle, ePaperCoverButtonData, coverColors, Modifier.Companion, composer, 24576, 0);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Recomposition entry for EPaperCoverButtonContent; replays the captured arguments with bit 0
     * of the original flags set.
     */
    public static Unit EPaperCoverButtonContentUpdate(Callback3 callback3, TextStyle2 textStyle, EPaperCoverButtonData ePaperCoverButtonData, CoverColors coverColors, Modifier modifier, int changed, int defaultMask, Composer composer, int changed2) {
        EPaperCoverButtonContent(callback3, textStyle, ePaperCoverButtonData, coverColors, modifier, composer, ChangedFlags.updateChangedFlags(changed | 1), defaultMask);
        return Unit.INSTANCE;
    }

    /**
     * Recomposition entry for EPaperCoverButton, given the values resolved on the last run along
     * with the original changed and default masks.
     */
    public static Unit EPaperCoverButtonUpdate(Callback3 callback3, Modifier modifier, Locale locale, EPaperCoverButtonData ePaperCoverButtonData, TextStyle2 textStyle, CoverColors coverColors, ComposableContent2 composableContent2, int changed, int defaultMask, Composer composer, int changed2) {
        EPaperCoverButton(callback3, modifier, locale, ePaperCoverButtonData, textStyle, coverColors, composableContent2, composer, ChangedFlags.updateChangedFlags(changed | 1), defaultMask);
        return Unit.INSTANCE;
    }

    /**
     * Default onEvent target; it forwards to onEvent, which ignores both arguments.
     */
    public static Unit defaultOnEvent(EventType eventType, String title) {
        return onEvent(eventType, title);
    }

    /**
     * changed holds one 3-bit slot per parameter from bit 1 up (callback3 1-3, modifier 4-6,
     * locale 7-9, data 10-12, textStyle 13-15, coverColors 16-18, onEvent 19-21); the slot's lower
     * bit means same, the next means different, both mean static. defaultValues bit 1 defaults the
     * modifier, through bit 6 for onEvent. callback3 is invoked on every run to get the current
     * CoverSectionSpec.
     */
    public static final void EPaperCoverButton(Callback3 callback3, Modifier modifier, Locale locale, EPaperCoverButtonData ePaperCoverButtonData, TextStyle2 textStyle, CoverColors coverColors, ComposableContent2 composableContent2, Composer composer, int changed, int defaultValues) {
        int $changed = changed;
        Composer $composer = composer.startRestartGroup(-490109989);
        // A slot with no caller information is filled by comparison: changedInstance compares the
        // function by identity, giving 4 if it differs and 2 if not.
        if ((changed & 6) == 0) {
            $changed = ($composer.changedInstance(callback3) ? 4 : 2) | changed;
        }
        int modifierDefault = defaultValues & 2;
        Modifier modifier2;
        // A defaulted modifier gets both slot bits (48), so it is treated as static rather than
        // compared.
        if (modifierDefault != 0) {
            $changed |= 48;
            modifier2 = modifier;
        } else if ((changed & 48) == 0) {
            modifier2 = modifier;
            $changed |= $composer.changed(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        Locale locale2;
        if ((changed & 384) == 0) {
            // A defaulted locale is marked same (128) here; its real value is only chosen after
            // the skip check, in the defaults block.
            if ((defaultValues & 4) == 0) {
                locale2 = locale;
                if ($composer.changed(locale)) {
                    $changed |= 256;
                } else {
                    $changed |= 128;
                }
            } else {
                locale2 = locale;
                $changed |= 128;
            }
        } else {
            locale2 = locale;
        }
        EPaperCoverButtonData ePaperCoverButtonData2;
        if ((changed & 3072) == 0) {
            if ((defaultValues & 8) == 0) {
                ePaperCoverButtonData2 = ePaperCoverButtonData;
                if ($composer.changed(ePaperCoverButtonData)) {
                    $changed |= 2048;
                } else {
                    $changed |= 1024;
                }
            } else {
                ePaperCoverButtonData2 = ePaperCoverButtonData;
                $changed |= 1024;
            }
        } else {
            ePaperCoverButtonData2 = ePaperCoverButtonData;
        }
        TextStyle2 textStyle2;
        if ((changed & 24576) == 0) {
            if ((defaultValues & 16) == 0) {
                textStyle2 = textStyle;
                if ($composer.changed(textStyle)) {
                    $changed |= 16384;
                } else {
                    $changed |= 8192;
                }
            } else {
                textStyle2 = textStyle;
                $changed |= 8192;
            }
        } else {
            textStyle2 = textStyle;
        }
        CoverColors coverColors2;
        if ((196608 & changed) == 0) {
            if ((defaultValues & 32) == 0) {
                coverColors2 = coverColors;
                if ($composer.changed(coverColors)) {
                    $changed |= 131072;
                } else {
                    $changed |= 65536;
                }
            } else {
                coverColors2 = coverColors;
                $changed |= 65536;
            }
        } else {
            coverColors2 = coverColors;
        }
        // Bit 6 of defaultValues marks onEvent as defaulted; its slot is then given both bits,
        // 1572864, like the modifier.
        int onEventDefault = defaultValues & 64;
        ComposableContent2 composableContent22;
        if (onEventDefault != 0) {
            $changed |= 1572864;
            composableContent22 = composableContent2;
        } else if ((1572864 & changed) == 0) {
            composableContent22 = composableContent2;
            $changed |= $composer.changedInstance(composableContent2) ? 1048576 : 524288;
        } else {
            composableContent22 = composableContent2;
        }
        CoverColors colorsResult;
        ComposableContent2 onEventResult;
        // 599187 keeps bit 0 and the lower bit of all seven slots; the body is skipped only when
        // every slot reports same or static and no restart bit is set, e.g. when the caller passes
        // identical arguments again.
        if ($composer.shouldExecute((599187 & $changed) != 599186, $changed & 1)) {
            $composer.startDefaults();
            // On a restart (bit 0) with defaults still valid, the defaults group is skipped and
            // the values the restart lambda captured are kept, so defaults are not recomputed.
            if ((changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
                if ((defaultValues & 4) != 0) {
                    // Each mask clears a defaulted parameter's slot, e.g. -897 clears bits 7-9
                    // (896 = 128+256+512), so the value counts as of unknown change state when
                    // passed on.
                    $changed &= -897;
                }
                if ((defaultValues & 8) != 0) {
                    $changed &= -7169;
                }
                if ((defaultValues & 16) != 0) {
                    $changed &= -57345;
                }
                $changed = (defaultValues & 32) != 0 ? $changed & -458753 : $changed;
            } else {
                // First run or invalidated defaults: each missing argument is computed here, after
                // the skip check, and its slot is cleared as in the restart branch.
                if (modifierDefault != 0) {
                    modifier2 = Modifier.Companion;
                }
                if ((defaultValues & 4) != 0) {
                    locale2 = Locale.ENGLISH;
                    $changed &= -897;
                }
                if ((defaultValues & 8) != 0) {
                    // ($changed >> 6) & 14 moves the locale slot (bits 7-9) into the callee's
                    // first slot (bits 1-3); a different locale, 256, becomes 4. locale2 is
                    // already set above, so the default locale feeds this call.
                    ePaperCoverButtonData2 = CommonUtilsKt.defaultEPaperCoverButtonData(locale2, $composer, ($changed >> 6) & 14, 0);
                    $changed &= -7169;
                }
                if ((defaultValues & 16) != 0) {
                    // Builds the default text style from CoverDefaults with its four leading
                    // arguments passed as null.
                    textStyle2 = CoverDefaults.INSTANCE.textStyles(null, null, null, null, $composer, 24576, 15).build();
                    $changed &= -57345;
                }
                if ((defaultValues & 32) != 0) {
                    coverColors2 = new CoverColors(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 255, null);
                    $changed &= -458753;
                } else {
                    coverColors2 = coverColors;
                }
                if (onEventDefault != 0) {
                    // The default handler lambda is stored once in the composer, so repeated runs
                    // pass the same instance.
                    Object it = $composer.rememberedValue();
                    if (it == Composer.Companion.getEmpty()) {
                        it = (ComposableContent2) (eventType, title) -> defaultOnEvent((EventType) eventType, (String) title);
                        $composer.updateRememberedValue(it);
                    }
                    composableContent22 = (ComposableContent2) it;
                } else {
                    composableContent22 = composableContent2;
                }
            }
            $composer.endDefaults();
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-490109989, $changed, -1, "sg.com.selsadex.platform.android.epaper.ui.component.EPaperCoverButton (EPaperCoverButton.kt:101)");
            }
            Object it2 = $composer.rememberedValue();
            Composer.Companion companion3 = Composer.Companion;
            if (it2 == companion3.getEmpty()) {
                // Remembered expanded flag, created false only on the first composition and kept
                // across recompositions.
                it2 = SnapshotStateUtils.mutableStateOf(Boolean.FALSE, null, 2, null);
                $composer.updateRememberedValue(it2);
            }
            BooleanState isExpanded$delegate = (BooleanState) it2;
            // Overwritten on every run, so the flag tracks whether callback3 currently yields
            // CoverSectionSpec.Loading.
            setExpanded(isExpanded$delegate, (CoverSectionSpec) callback3.invoke() instanceof CoverSectionSpec.Loading);
            // The continue-reading text is used only when both the feature flag and
            // showContinueReading are true; any other combination falls back to getButtonText.
            String buttonText = ePaperCoverButtonData2.isContinueReadingEnabledFlag() && ePaperCoverButtonData2.getShowContinueReading() ? ePaperCoverButtonData2.getContinueReadingButtonText() : ePaperCoverButtonData2.getButtonText();
            Modifier sizeModifier;
            // Loading uses a single 48 dp sizing call; otherwise a two-step chain with 48 dp
            // values is applied to the same base modifier.
            if (isExpanded(isExpanded$delegate)) {
                sizeModifier = SizeKt.o(modifier2, Dp.constructorImpl(48.0F));
            } else {
                sizeModifier = SizeKt.j(SizeKt.h(modifier2, Dp.constructorImpl(48.0F)), 0.0F, Dp.constructorImpl(48.0F), 1, null);
            }
            // Loading also switches to ButtonShapes.circle(); the normal button has 40 dp rounded
            // corners.
            RoundedCornerShape circle = isExpanded(isExpanded$delegate) ? ButtonShapes.circle() : ButtonShapes.roundedCorner(Dp.constructorImpl(40.0F));
            ButtonDefaults buttonDefaults = ButtonDefaults.INSTANCE;
            long backgroundColor;
            // Same condition as the label: continue-reading buttons take the accent color, others
            // the background color. Separate replace groups keep each branch's composition state
            // apart when the condition flips.
            if (ePaperCoverButtonData2.isContinueReadingEnabledFlag() && ePaperCoverButtonData2.getShowContinueReading()) {
                $composer.startReplaceGroup(2023430381);
                backgroundColor = getAccentColor(MaterialTheme.INSTANCE.getColorScheme($composer, 6), coverColors2);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(2023525148);
                backgroundColor = getBackgroundColor(MaterialTheme.INSTANCE.getColorScheme($composer, 6), coverColors2);
                $composer.endReplaceGroup();
            }
            int $dirty = ButtonDefaults.COLOR_FLAGS << 12;
            final ComposableContent2 onEvent = composableContent22;
            final CoverColors colors = coverColors2;
            final String str = buttonText;
            ButtonColors colors2 = buttonDefaults.buttonColors(backgroundColor, 0L, 0L, 0L, $composer, $dirty, 14);
            PaddingValues paddingValues = PaddingModifiers.paddingValues(Dp.constructorImpl(0.0F));
            // The click lambda is rebuilt when the onEvent slot (mask 3670016) reports different
            // (1048576) or the label changed; otherwise the remembered lambda is reused.
            boolean invalid = ($changed & 3670016) == 1048576 | $composer.changed(str);
            Object onClick = $composer.rememberedValue();
            if (invalid || onClick == companion3.getEmpty()) {
                onClick = (Callback3) () -> invokeCoverButtonClick(onEvent, str);
                $composer.updateRememberedValue(onClick);
            }
            Callback3 onClickCallback = (Callback3) onClick;
            final TextStyle2 textStyle4 = textStyle2;
            final EPaperCoverButtonData data = ePaperCoverButtonData2;
            // The content slot is a restartable composable lambda keyed 253289963, matching the
            // trace key in coverButtonContentSlot, and captures the resolved style, data and
            // colors.
            ButtonComponents.Button(onClickCallback, sizeModifier, false, circle, colors2, null, null, paddingValues, null,
                    ComposableLambdas.composableLambda(253289963, true,
                    (ContentSlot) (scope, composer2, changed2) -> coverButtonContentSlot(callback3, textStyle4, data, colors, (ContentScope) scope, (Composer) composer2, (Integer) changed2),
                    $composer, 54), $composer, 817889280, 356);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
            // The resolved colors and handler are what the restart lambda replays; a skipped run
            // keeps the incoming arguments instead.
            colorsResult = colors;
            onEventResult = onEvent;
        } else {
            $composer.skipToGroupEnd();
            colorsResult = coverColors;
            onEventResult = composableContent2;
        }
        // endRestartGroup returns a scope only when this group can be recomposed on its own; the
        // lambda then re-enters through EPaperCoverButtonUpdate with the resolved values and the
        // original flags.
        ScopeUpdateScope $composer2 = $composer.endRestartGroup();
        if ($composer2 != null) {
            final Modifier modifier3 = modifier2;
            final Locale locale3 = locale2;
            final EPaperCoverButtonData data2 = ePaperCoverButtonData2;
            final TextStyle2 textStyle6 = textStyle2;
            final CoverColors colors4 = colorsResult;
            final ComposableContent2 onEvent2 = onEventResult;
            $composer2.updateScope((composer3, changed3) -> EPaperCoverButtonUpdate(callback3, modifier3, locale3, data2, textStyle6, colors4, onEvent2, changed, defaultValues, (Composer) composer3, (Integer) changed3));
        }
    }

    /**
     * Does nothing and returns Unit; it is the body of the default onEvent handler.
     */
    public static final Unit onEvent(EventType eventType, String title) {
        return Unit.INSTANCE;
    }

    /**
     * Reads the remembered flag; reading state during composition subscribes this scope to its
     * changes.
     */
    public static final boolean isExpanded(BooleanState state) {
        return (Boolean) state.getValue();
    }

    public static final void setExpanded(BooleanState state, boolean value) {
        state.setValue(value);
    }

    /**
     * Click body: sends COVER_BUTTON_CLICKED with the label chosen in EPaperCoverButton to the
     * handler.
     */
    public static final Unit invokeCoverButtonClick(ComposableContent2 composableContent2, String str) {
        composableContent2.invoke(EventType.COVER_BUTTON_CLICKED, str);
        return Unit.INSTANCE;
    }

    /**
     * Slots: coverColors at bits 1-3, data 4-6, modifier 7-9, textStyle 10-12; defaultValues bit 2
     * defaults the modifier and bit 3 the text style. Data is read directly, so the
     * continue-reading label rule is evaluated again here.
     */
    public static final void EPaperCoverButtonComponent(CoverColors coverColors, EPaperCoverButtonData ePaperCoverButtonData, Modifier modifier, TextStyle2 textStyle, Composer composer, int changed, int defaultValues) {
        int $changed = changed;
        Composer $composer = composer.startRestartGroup(-1148387226);
        if ((changed & 6) == 0) {
            $changed = ($composer.changed(coverColors) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            $changed |= $composer.changed(ePaperCoverButtonData) ? 32 : 16;
        }
        int modifierDefault = defaultValues & 4;
        Modifier modifier2;
        if (modifierDefault != 0) {
            $changed |= 384;
            modifier2 = modifier;
        } else if ((changed & 384) == 0) {
            modifier2 = modifier;
            $changed |= $composer.changed(modifier) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        TextStyle2 textStyle2;
        if ((changed & 3072) == 0) {
            if ((defaultValues & 8) == 0) {
                textStyle2 = textStyle;
                if ($composer.changed(textStyle)) {
                    $changed |= 2048;
                } else {
                    $changed |= 1024;
                }
            } else {
                textStyle2 = textStyle;
                $changed |= 1024;
            }
        } else {
            textStyle2 = textStyle;
        }
        // 1171 keeps bit 0 and the lower bit of the four slots (1+2+16+128+1024); the row is
        // skipped only when all four report same or static.
        if ($composer.shouldExecute(($changed & 1171) != 1170, $changed & 1)) {
            $composer.startDefaults();
            // As in EPaperCoverButton, a restart keeps the captured values and only clears the
            // defaulted text style slot.
            if ((changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
                $changed = (defaultValues & 8) != 0 ? $changed & -7169 : $changed;
            } else {
                if (modifierDefault != 0) {
                    modifier2 = Modifier.Companion;
                }
                if ((defaultValues & 8) != 0) {
                    // The default text style comes from TextStyleDefaults, resolved only after the
                    // skip check.
                    textStyle2 = TextStyleDefaults.getDefaultTextStyle($composer, 0);
                    $changed &= -7169;
                }
            }
            $composer.endDefaults();
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-1148387226, $changed, -1, "sg.com.selsadex.platform.android.epaper.ui.component.EPaperCoverButtonComponent (EPaperCoverButton.kt:191)");
            }
            String resolvedContinueReadingButtonText = ePaperCoverButtonData.isContinueReadingEnabledFlag() && ePaperCoverButtonData.getShowContinueReading() ? ePaperCoverButtonData.getContinueReadingButtonText() : ePaperCoverButtonData.getButtonText();
            // 28 dp of horizontal padding wraps the caller's modifier before it is materialized
            // for the row node.
            Modifier paddedModifier = PaddingModifiers.paddingHorizontal$default(modifier2, Dp.constructorImpl(28.0F), 0.0F, 2, null);
            Alignments.Vertical alignment = Alignments.Companion.getCenterVertically();
            // The row uses the horizontal arrangement from ArrangementFactory and centers children
            // vertically.
            MeasurePolicy measurePolicy = RowColumnPolicy.rowColumnMeasurePolicy(ArrangementFactory.INSTANCE.getHorizontalArrangement(), alignment, $composer, 48);
            int hashCode = Long.hashCode(ComposeRuntime.compositeKeyHash($composer, 0));
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier modifier3 = ComposedModifierKt.e($composer, paddedModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Callback3 factory = companion.b();
            // Without an applier there is no node tree to attach to, and throwApplierNull aborts.
            if ($composer.getApplier() == null) {
                ComposeRuntime.throwApplierNull();
            }
            // Node protocol: start a reusable node, create it on insertion or reuse the existing
            // one, set its properties, then close with endNode at the end of the branch; start and
            // end must stay paired.
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            // The updater writes the measure policy, composition locals, composite key hash and
            // materialized modifier onto the node.
            Composer updater = Updater.from($composer);
            Updater.set(updater, measurePolicy, companion.d());
            Updater.set(updater, localMap, companion.f());
            Updater.set(updater, hashCode, companion.c());
            Updater.update(updater, companion.a());
            Updater.set(updater, modifier3, companion.e());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // Locale.ROOT gives the same uppercase text whatever the device locale, independent of
            // EPaperCoverButton's locale parameter.
            String upperCase = resolvedContinueReadingButtonText.toUpperCase(Locale.ROOT);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier textModifier = PaddingModifiers.paddingOuter$default(modifierCompanion, 0.0F, 0.0F, Dp.constructorImpl(8.0F), 0.0F, 11, null);
            MaterialTheme it = MaterialTheme.INSTANCE;
            // ($changed << 12) & 29360128 moves the textStyle slot (bits 10-12) to bits 22-24 of
            // Text's second flags word; a same value, 1024, becomes 4194304.
            TextComponents.Text(upperCase, textModifier, getTextColor(it.getColorScheme($composer, 6), coverColors), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle2, $composer, 48, ($changed << 12) & 29360128, 131064);
            Modifier iconModifier = SizeKt.o(modifierCompanion, Dp.constructorImpl(20.0F));
            // The 20 dp icon gets a ColorFilter built from the scheme-resolved icon color.
            ImageComposables.Image(PainterPlaceholder.painterResource(ResourceIds.ic_read_epaper_icon, $composer, 0), null, iconModifier, null, null, 0.0F,
                    ((ColorFilter.Companion) null).b(ColorFilter.Companion, getIconColor(it.getColorScheme($composer, 6), coverColors), 0, 2, null), $composer, Painter.$stable | 432,
                    56);
            $composer.endNode();
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope $composer2 = $composer.endRestartGroup();
        if ($composer2 != null) {
            final Modifier modifier4 = modifier2;
            final TextStyle2 textStyle3 = textStyle2;
            $composer2.updateScope((composer2, changed2) -> EPaperCoverButtonComponentUpdate(coverColors, ePaperCoverButtonData, modifier4, textStyle3, changed, defaultValues, (Composer) composer2, (Integer) changed2));
        }
    }

    /**
     * Slots: callback3 1-3, textStyle 4-6, data 7-9, coverColors 10-12, modifier 13-15;
     * defaultValues bit 4 defaults the modifier. callback3 is invoked inside the box on each run,
     * so the branch follows the current spec.
     */
    public static final void EPaperCoverButtonContent(Callback3 callback3, TextStyle2 textStyle, EPaperCoverButtonData ePaperCoverButtonData, CoverColors coverColors, Modifier modifier, Composer composer, int changed, int defaultValues) {
        int $changed = changed;
        Composer $composer = composer.startRestartGroup(-1116778274);
        if ((changed & 6) == 0) {
            $changed = ($composer.changedInstance(callback3) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            $changed |= $composer.changed(textStyle) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            $changed |= $composer.changed(ePaperCoverButtonData) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            $changed |= $composer.changed(coverColors) ? 2048 : 1024;
        }
        int modifierDefault = defaultValues & 16;
        Modifier modifier2;
        if (modifierDefault != 0) {
            $changed |= 24576;
            modifier2 = modifier;
        } else if ((changed & 24576) == 0) {
            modifier2 = modifier;
            $changed |= $composer.changed(modifier) ? 16384 : 8192;
        } else {
            modifier2 = modifier;
        }
        // 9363 keeps bit 0 and the five slots' lower bits; with only the modifier to default, no
        // startDefaults group is opened.
        if ($composer.shouldExecute(($changed & 9363) != 9362, $changed & 1)) {
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-1116778274, $changed, -1, "sg.com.selsadex.platform.android.epaper.ui.component.EPaperCoverButtonContent (EPaperCoverButton.kt:157)");
            }
            MeasurePolicy measurePolicy = BoxLayoutKt.boxMeasurePolicy(Alignments.Companion.getCenter(), false);
            int hashCode = Long.hashCode(ComposeRuntime.compositeKeyHash($composer, 0));
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.e($composer, modifier2);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Callback3 factory = companion.b();
            if ($composer.getApplier() == null) {
                ComposeRuntime.throwApplierNull();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            Composer updater = Updater.from($composer);
            Updater.set(updater, measurePolicy, companion.d());
            Updater.set(updater, localMap, companion.f());
            Updater.set(updater, hashCode, companion.c());
            Updater.update(updater, companion.a());
            Updater.set(updater, materializedModifier, companion.e());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // A Loading spec shows the animation; any other spec shows the label row. Replace
            // groups keep the two branches' remembered state apart.
            if ((CoverSectionSpec) callback3.invoke() instanceof CoverSectionSpec.Loading) {
                $composer.startReplaceGroup(-495641916);
                // The loader composition state is built from a raw-resource spec;
                // getLottieComposition reads its current value for the 20 dp animation call below.
                LottieCompositionState composition = RememberLottieCompositionKt.q(LottieCompositionSpec.RawRes.a(LottieCompositionSpec.RawRes.b(RawResources.loader_without_cancel)),
                        null, null, null, null, null, $composer, 0, 62);
                Modifier animationModifier = SizeKt.o(Modifier.Companion, Dp.constructorImpl(20.0F));
                LottieAnimationKt.b(getLottieComposition(composition), animationModifier, false, false, null, 0.0F, Integer.MAX_VALUE, false, false, false, false, null, false, false, null, null, null, false, false, null, false, null, $composer, 1572912, 0, 0, 4194236);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-495239226);
                // Flags are remapped to the component's slot order: coverColors bits 10-12 shift
                // right 9 to 1-3, data 7-9 right 3 to 4-6, textStyle 4-6 left 6 to 10-12; e.g. a
                // same data slot, 128, becomes 16. Passing null with defaultValues 4 gives the
                // component its default modifier.
                EPaperCoverButtonComponent(coverColors, ePaperCoverButtonData, null, textStyle, $composer, (($changed >> 9) & 14) | (($changed >> 3) & 112) | (($changed << 6) & 7168), 4);
                $composer.endReplaceGroup();
            }
            $composer.endNode();
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope $composer2 = $composer.endRestartGroup();
        if ($composer2 != null) {
            final Modifier modifier3 = modifier2;
            $composer2.updateScope((composer2, changed2) -> EPaperCoverButtonContentUpdate(callback3, textStyle, ePaperCoverButtonData, coverColors, modifier3, changed, defaultValues, (Composer) composer2, (Integer) changed2));
        }
    }

    public static final LottieComposition getLottieComposition(LottieCompositionState state) {
        return (LottieComposition) state.getValue();
    }

    /**
     * Picks the light or dark accent through ColorScheme.resolve, then unwraps the packed color
     * value; the background, text and icon getters follow the same two steps.
     */
    public static final long getAccentColor(ColorScheme colorScheme, CoverColors coverColors) {
        return unwrapAccentColor(colorScheme.resolve(coverColors.getAccentColorLight(), coverColors.getAccentColorDark()));
    }

    public static final long unwrapAccentColor(ColorState colorState) {
        return ((ColorValue) colorState.getValue()).getPacked();
    }

    public static final long getBackgroundColor(ColorScheme colorScheme, CoverColors coverColors) {
        return unwrapBackgroundColor(colorScheme.resolve(coverColors.getBackgroundColorLight(), coverColors.getBackgroundColorDark()));
    }

    public static final long unwrapBackgroundColor(ColorState colorState) {
        return ((ColorValue) colorState.getValue()).getPacked();
    }

    public static final long getTextColor(ColorScheme colorScheme, CoverColors coverColors) {
        return unwrapTextColor(colorScheme.resolve(coverColors.getTextColorLight(), coverColors.getTextColorDark()));
    }

    public static final long unwrapTextColor(ColorState colorState) {
        return ((ColorValue) colorState.getValue()).getPacked();
    }

    public static final long getIconColor(ColorScheme colorScheme, CoverColors coverColors) {
        return unwrapIconColor(colorScheme.resolve(coverColors.getIconColorLight(), coverColors.getIconColorDark()));
    }

    public static final long unwrapIconColor(ColorState colorState) {
        return ((ColorValue) colorState.getValue()).getPacked();
    }
}
