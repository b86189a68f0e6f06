/*
 * Renders a Jetpack Compose alert inside a surface. NoInternetConnectionAlert works out
 * per-parameter change flags and fills in omitted arguments. It then hands the surface a
 * remembered lambda that calls alertContent, which emits three nested layout nodes: an outer
 * column, a padded background row, and the text column. After each pass it registers restartAlert
 * on the recompose scope, so the resolved arguments are replayed when the scope is invalidated.
 * resolveContentColor and colorValue turn the theme colour scheme and the alert colours into the
 * packed colour used for the background.
 */
package unnamed;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;

public abstract class NoInternetConnectionAlertKt {
    // Content of the alert: an icon next to a column with the title and the description.
    public static Unit alertContent(Modifier modifier, AlertColors alertColors, int iconRes, String title, AlertTextStyles textStyles, String description, Composer composer, int changed) {
        // The first argument is false only when the two low bits of changed equal 2. For example,
        // changed = 2 passes false and may skip, while changed = 3 passes true; bit 0 is handed
        // over separately.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                // This trace key is the same key under which NoInternetConnectionAlert remembers
                // the lambda that calls this method.
                ComposeTrace.traceEventStart(-1139220262, changed, -1,
                        "sg.com.selsadex.platform.android.epaper.ui.component.NoInternetConnectionAlert.<anonymous> (NoInternetConnectionAlert.kt:49)");
            }
            Modifier.Companion emptyModifier = Modifier.Companion;
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Vertical top = arrangement.getTop();
            Alignment.Companion alignments = Alignment.Companion;
            MeasurePolicy outerPolicy = ColumnKt.columnMeasurePolicy(top, alignments.getStart(), composer, 0);
            // The long composite key hash is folded to an int with Long.hashCode before it is
            // stored on the node.
            int outerKeyHash = Long.hashCode(Composables.currentCompositeKeyHash(composer, 0));
            CompositionLocalMap outerLocals = composer.getCurrentCompositionLocalMap();
            Modifier outerModifier = ComposedModifierKt.e(composer, emptyModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 outerFactory = node.b();
            // The applier is checked before each node is created or reused; invalidApplier is
            // called when there is none.
            if (composer.getApplier() == null) {
                Composables.invalidApplier();
            }
            // startReusableNode is followed by exactly one of createNode (while inserting, on
            // first composition) or useNode (on recomposition). Each such node is closed by one of
            // the endNode calls at the end, innermost first.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(outerFactory);
            } else {
                composer.useNode();
            }
            // The node receives its measure policy, composition locals, key hash, a reconcile step
            // and its modifier in this order; the row and the text column repeat the same
            // sequence.
            Composer outerUpdater = Updater.init(composer);
            Updater.set(outerUpdater, outerPolicy, node.d());
            Updater.set(outerUpdater, outerLocals, node.f());
            Updater.set(outerUpdater, outerKeyHash, node.c());
            Updater.reconcile(outerUpdater, node.a());
            Updater.set(outerUpdater, outerModifier, node.e());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // The caller's modifier gets the resolved background colour first, then the padding of
            // 36 dp horizontal and 16 dp vertical is added, so the padding sits inside the
            // coloured area.
            Modifier background = SizeKt.g(BackgroundKt.d(modifier, resolveContentColor(AppTheme.INSTANCE.colorScheme(composer, 6), alertColors), null, 2, null), 0.0F, 1,
                    null);
            float vertical = Dp.of(16.0F);
            Modifier padded = PaddingKt.paddingHorizontalVertical(background, Dp.of(36.0F), vertical);
            // The row places the icon and the texts from the start edge, centred vertically.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), alignments.getCenterVertically(), composer, 0);
            int rowKeyHash = Long.hashCode(Composables.currentCompositeKeyHash(composer, 0));
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.e(composer, padded);
            Function0 rowFactory = node.b();
            if (composer.getApplier() == null) {
                Composables.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(rowFactory);
            } else {
                composer.useNode();
            }
            Composer rowUpdater = Updater.init(composer);
            Updater.set(rowUpdater, rowPolicy, node.d());
            Updater.set(rowUpdater, rowLocals, node.f());
            Updater.set(rowUpdater, rowKeyHash, node.c());
            Updater.reconcile(rowUpdater, node.a());
            Updater.set(rowUpdater, rowModifier, node.e());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // The icon is painted from the iconRes resource with a null content description.
            Images.image(PainterResources.painterResource(iconRes, composer, 0), null, null, null, null, 0.0F, null, composer, Painter.$stable | 0x30, 124);
            // This padding on the text column sets it 8 dp apart from the icon.
            Modifier textsPadding = PaddingKt.paddingEdges(emptyModifier, Dp.of(8.0F), 0.0F, 0.0F, 0.0F, 14, null);
            MeasurePolicy textsPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignments.getStart(), composer, 0);
            int textsKeyHash = Long.hashCode(Composables.currentCompositeKeyHash(composer, 0));
            CompositionLocalMap textsLocals = composer.getCurrentCompositionLocalMap();
            Modifier textsModifier = ComposedModifierKt.e(composer, textsPadding);
            Function0 textsFactory = node.b();
            if (composer.getApplier() == null) {
                Composables.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(textsFactory);
            } else {
                composer.useNode();
            }
            Composer textsUpdater = Updater.init(composer);
            Updater.set(textsUpdater, textsPolicy, node.d());
            Updater.set(textsUpdater, textsLocals, node.f());
            Updater.set(textsUpdater, textsKeyHash, node.c());
            Updater.reconcile(textsUpdater, node.a());
            Updater.set(textsUpdater, textsModifier, node.e());
            // The title uses the title style, and every other text parameter keeps its default.
            Texts.text(title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyles.getTitleStyle(), composer, 0, 0,
                    131070);
            // The description gets 8 dp of top padding, which separates it from the title, and
            // uses the description style.
            Texts.text(description, PaddingKt.paddingEdges(emptyModifier, 0.0F, Dp.of(8.0F), 0.0F, 0.0F, 13, null), 0L, null, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, textStyles.getDescriptionStyle(), composer, 48, 0, 131068);
            // These three calls close the text column, the row and the outer column in that order,
            // matching the three startReusableNode calls.
            composer.endNode();
            composer.endNode();
            composer.endNode();
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            // When skipped, the nodes emitted by the previous composition stay as they were.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Replays NoInternetConnectionAlert for the recompose scope with the captured arguments. Bit 0
     * is set in changed before ChangedFlags.update, so the restarted call always executes and,
     * while defaults are valid, keeps the values already resolved instead of reloading them.
     */
    public static Unit restartAlert(Modifier modifier, AlertColors alertColors, AlertTextStyles textStyles, String title, String description, int iconRes, int changed, int defaults,
            Composer composer, int recomposeChanged) {
        NoInternetConnectionAlert(modifier, alertColors, textStyles, title, description, iconRes, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Each parameter owns a 3-bit group in changed and dirty: modifier 0x6, colours 0x30, text
     * styles 0x180, title 0xc00, description 0x6000, icon 0x30000. Within a group the lower flag
     * (2, 16, 128, 1024, 8192, 65536) means unchanged and the next one up means changed, while bit
     * 0 forces execution.
     */
    public static final void NoInternetConnectionAlert(Modifier modifier, AlertColors alertColors, AlertTextStyles textStyles, String title, String description, int iconRes, Composer composer, int changed,
            int defaults) {
        int dirty = changed;
        Composer restartComposer = composer.startRestartGroup(-849191837);
        // Change flags per parameter; a bit set in "defaults" means the caller omitted that argument.
        int modifierDefault = defaults & 1;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            // An omitted modifier gets bits 6 set without a comparison; its value is replaced in
            // the defaults block when that block runs.
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 6) == 0) {
            currentModifier = modifier;
            // A comparison with the stored value happens only when the caller left the group
            // empty: 4 marks the modifier changed and 2 unchanged.
            dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
        }
        AlertColors currentColors;
        if ((changed & 0x30) == 0) {
            int flag;
            if ((defaults & 2) == 0) {
                currentColors = alertColors;
                if (restartComposer.changed(alertColors)) {
                    flag = 32;
                } else {
                    flag = 16;
                }
            } else {
                currentColors = alertColors;
                // An omitted argument is recorded as unchanged (16) without being compared, and
                // the same pattern follows for styles, title and description.
                flag = 16;
            }
            dirty |= flag;
        } else {
            currentColors = alertColors;
        }
        AlertTextStyles currentStyles;
        if ((changed & 0x180) == 0) {
            int flag;
            if ((defaults & 4) == 0) {
                currentStyles = textStyles;
                if (restartComposer.changed(textStyles)) {
                    flag = 256;
                } else {
                    flag = 128;
                }
            } else {
                currentStyles = textStyles;
                flag = 128;
            }
            dirty |= flag;
        } else {
            currentStyles = textStyles;
        }
        String currentTitle;
        if ((changed & 0xc00) == 0) {
            int flag;
            if ((defaults & 8) == 0) {
                currentTitle = title;
                if (restartComposer.changed(title)) {
                    flag = 2048;
                } else {
                    flag = 1024;
                }
            } else {
                currentTitle = title;
                flag = 1024;
            }
            dirty |= flag;
        } else {
            currentTitle = title;
        }
        String currentDescription;
        if ((changed & 0x6000) == 0) {
            int flag;
            if ((defaults & 0x10) == 0) {
                currentDescription = description;
                if (restartComposer.changed(description)) {
                    flag = 16384;
                } else {
                    flag = 8192;
                }
            } else {
                currentDescription = description;
                flag = 8192;
            }
            dirty |= flag;
        } else {
            currentDescription = description;
        }
        if ((0x30000 & changed) == 0) {
            int flag;
            // The icon id is compared only when it was supplied; an omitted icon counts as
            // unchanged (65536).
            if ((defaults & 0x20) == 0 && restartComposer.changed(iconRes)) {
                flag = 131072;
            } else {
                flag = 65536;
            }
            dirty |= flag;
        }
        // 0x12493 selects bit 0 and each group's unchanged flag, and the result equals 74898
        // (0x12492) only when every group is unchanged and bit 0 is clear. For example, a changed
        // title sets 2048 instead of 1024, so the masked value lacks 0x400 and the body runs.
        if (restartComposer.shouldExecute((0x12493 & dirty) != 74898, dirty & 1)) {
            restartComposer.startDefaults();
            // On a forced restart with valid defaults, the defaults group is skipped. The
            // arguments replayed by restartAlert already hold the resolved defaults.
            if ((changed & 1) != 0 && !restartComposer.getDefaultsInvalid()) {
                restartComposer.skipToGroupEnd();
                // The flags of each defaulted parameter are cleared, since they describe the
                // omitted argument rather than the value actually used.
                if ((defaults & 2) != 0) {
                    dirty &= ~0x70;
                }
                if ((defaults & 4) != 0) {
                    dirty &= ~0x380;
                }
                if ((defaults & 8) != 0) {
                    dirty &= ~0x1c00;
                }
                if ((defaults & 0x10) != 0) {
                    dirty &= ~0xe000;
                }
                if ((defaults & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
            } else {
                // On first composition or when defaults are invalid, each omitted argument is
                // filled in. Modifier gets the empty modifier, colours a new AlertColors with its
                // own defaults, styles come from AlertDefaults, title and description from string
                // resources, and the icon becomes the error icon.
                if (modifierDefault != 0) {
                    currentModifier = Modifier.Companion;
                }
                if ((defaults & 2) != 0) {
                    currentColors = new AlertColors(0L, 0L, 3, null);
                    dirty &= ~0x70;
                }
                if ((defaults & 4) != 0) {
                    currentStyles = AlertDefaults.INSTANCE.textStyles(null, null, restartComposer, 384, 3);
                    dirty &= ~0x380;
                }
                if ((defaults & 8) != 0) {
                    currentTitle = StringResources.stringResource(StringIds.epaper_no_internet_title, restartComposer, 0);
                    dirty &= ~0x1c00;
                }
                if ((defaults & 0x10) != 0) {
                    currentDescription = StringResources.stringResource(StringIds.epaper_no_internet_description, restartComposer, 0);
                    dirty &= ~0xe000;
                }
                if ((defaults & 0x20) != 0) {
                    iconRes = ResourceIds.ic_status_error;
                    dirty &= ~0x70000;
                }
            }
            restartComposer.endDefaults();
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-849191837, dirty, -1,
                        "sg.com.selsadex.platform.android.epaper.ui.component.NoInternetConnectionAlert (NoInternetConnectionAlert.kt:47)");
            }
            Modifier contentModifier = currentModifier;
            AlertColors contentColors = currentColors;
            int contentIcon = iconRes;
            String contentTitle = currentTitle;
            AlertTextStyles contentStyles = currentStyles;
            String contentDescription = currentDescription;
            // The values are copied into effectively final locals so the lambda can capture them.
            // The lambda is remembered under key -1139220262 and calls alertContent with the
            // composer and flags that the surface passes in.
            SurfaceUtils.surface(ComposableLambdas.rememberComposableLambda(-1139220262, true,
                    (TwoArgFunction) (innerComposer, innerChanged) -> alertContent(contentModifier, contentColors, contentIcon, contentTitle, contentStyles, contentDescription, (Composer) innerComposer, (Integer) innerChanged), restartComposer, 54),
                    restartComposer, 6);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        // These copies hold the values after defaults were filled in, so a restart replays exactly
        // what was rendered.
        String scopeTitle = currentTitle;
        String scopeDescription = currentDescription;
        int scopeIcon = iconRes;
        RecomposeScope scope = restartComposer.endRestartGroup();
        // A null scope means no restart can be registered for this group.
        if (scope != null) {
            Modifier scopeModifier = currentModifier;
            AlertColors scopeColors = currentColors;
            AlertTextStyles scopeStyles = currentStyles;
            // The caller's original changed and defaults are passed through, so restartAlert can
            // set bit 0 on them.
            scope.updateScope((nextComposer, nextChanged) -> restartAlert(scopeModifier, scopeColors, scopeStyles, scopeTitle, scopeDescription, scopeIcon, changed, defaults, (Composer) nextComposer, (Integer) nextChanged));
        }
    }

    /**
     * Passes the alert's colour and alternate colour to the scheme's resolveColor and returns the
     * packed value of the resulting state; a null scheme or alert colours throws at the getClass
     * checks.
     */
    public static final long resolveContentColor(ColorScheme colorScheme, AlertColors alertColors) {
        colorScheme.getClass();
        alertColors.getClass();
        return colorValue(colorScheme.resolveColor(alertColors.getColor(), alertColors.getAlternateColor()));
    }

    /**
     * Reads the state's current value, casts it to ColorValue and returns the unboxed long; a
     * value of any other type throws ClassCastException.
     */
    public static final long colorValue(ColorState colorState) {
        return ((ColorValue) colorState.getValue()).unboxValue();
    }
}
