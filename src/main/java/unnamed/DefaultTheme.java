/*
 * Builds two fixed theme sets, light and dark, from CustomColor values once during class
 * initialization, and provides a Jetpack Compose entry point that picks one and hands it to its
 * content. Theme first resolves its defaulted arguments: the system dark-mode setting and an
 * all-default Typography. It then chooses DarkTheme or LightTheme, provides it through LocalTheme,
 * and renders the content inside MaterialTheme through themeContent. When Compose invalidates the
 * scope, themeRestart calls Theme again with the already resolved values and the force bit set.
 */
package unnamed;

import sg.com.selsadex.platform.android.mysph.login.ui.theme.CustomColor;

/**
 * Holds only static members, so the abstract class acts as a namespace and is never instantiated
 * here.
 */
public abstract class DefaultTheme {
    /**
     * Static initializers run in textual order, so LightTheme is still null at this point; passing
     * getLightTheme as a method reference means LightTheme is read only when that reference is
     * invoked, not while this field is set.
     */
    public static final ProvidableCompositionLocal LocalTheme = CompositionLocalKt.h(DefaultTheme::getLightTheme);
    public static final ThemeSet LightTheme;
    public static final ThemeSet DarkTheme;

    static {
        // Every color below is a long read from the single CustomColor.INSTANCE, and one getter
        // can feed several slots; for example, getPrimary_0d7_KjU goes into the content colors,
        // both buttons and the focused border.
        CustomColor customColor = CustomColor.INSTANCE;
        long bgColor = customColor.getBlack200_0d7_KjU();
        long bgContentColor = customColor.getDarkGrey500_0d7_KjU();

        SurfaceColors lightSurfaceColor = new SurfaceColors(
                customColor.getLightGrey500_0d7_KjU(),
                customColor.getBlack400_0d7_KjU(),
                null
        );

        long cardColor = customColor.getWhite200_0d7_KjU();

        ContentColors lightContentColor = new ContentColors(
                customColor.getPrimary_0d7_KjU(),
                customColor.getBlack400_0d7_KjU(),
                customColor.getWhite200_0d7_KjU(),
                null
        );

        AppColorScheme lightAppColorScheme = new AppColorScheme(
                cardColor,
                lightSurfaceColor,
                bgColor,
                bgContentColor,
                lightContentColor,
                null
        );

        // The enabled and disabled light buttons differ only in the third and fifth arguments:
        // enabled uses Black200 and LightGrey100, disabled uses White200 and Primary.
        Button buttonEnable = new Button(
                customColor.getPrimary_0d7_KjU(),
                customColor.getLightGrey100_0d7_KjU(),
                customColor.getBlack200_0d7_KjU(),
                customColor.getLightGrey500_0d7_KjU(),
                customColor.getLightGrey100_0d7_KjU(),
                customColor.getLightGrey100_0d7_KjU(),
                null
        );
        Button buttonDisable = new Button(
                customColor.getPrimary_0d7_KjU(),
                customColor.getLightGrey100_0d7_KjU(),
                customColor.getWhite200_0d7_KjU(),
                customColor.getLightGrey500_0d7_KjU(),
                customColor.getPrimary_0d7_KjU(),
                customColor.getLightGrey100_0d7_KjU(),
                null
        );
        ThemeColors lightThemeColor = new ThemeColors(
                customColor.getBlack200_0d7_KjU(),
                customColor.getDarkGrey500_0d7_KjU(),
                customColor.getWhite200_0d7_KjU(),
                lightAppColorScheme,
                buttonEnable,
                buttonDisable,
                customColor.getPrimary_0d7_KjU(),
                customColor.getDarkGrey500_0d7_KjU(),
                null
        );

        ComponentColors lightComponentColor = new ComponentColors(
                customColor.getWhite200_0d7_KjU(),
                customColor.getBlack200_0d7_KjU(),
                customColor.getDarkGrey500_0d7_KjU(),
                new BorderColors(
                        customColor.getPrimary_0d7_KjU(),
                        customColor.getLightGrey500_0d7_KjU(),
                        null
                ),
                new BorderColors(
                        customColor.getDarkGrey250_0d7_KjU(),
                        customColor.getLightGrey500_0d7_KjU(),
                        null
                ),
                null
        );

        // LightTheme becomes non-null only here, partway through the static block.
        LightTheme = new ThemeSet(lightThemeColor, lightComponentColor);

        //Dark Theme Color Preparation
        long darkBgColor = customColor.getWhite200_0d7_KjU();
        long darkBgContentColor = customColor.getLightGrey500_0d7_KjU();

        long darkCardColor = customColor.getBlack400_0d7_KjU();
        long darkCardContentColor = customColor.getWhite200_0d7_KjU();

        SurfaceColors darkSurfaceColor = new SurfaceColors(
                customColor.getLightGrey500_0d7_KjU(),
                customColor.getWhite200_0d7_KjU(),
                null
        );

        ContentColors darkContentColor = new ContentColors(
                customColor.getPrimary_0d7_KjU(),
                customColor.getWhite200_0d7_KjU(),
                customColor.getWhite200_0d7_KjU(),
                null
        );

        // In the third slot, where the light scheme passes bgColor, this scheme passes
        // darkCardContentColor; darkBgColor is used only as the first ThemeColors argument.
        AppColorScheme darkAppColorScheme = new AppColorScheme(
                darkCardColor,
                darkSurfaceColor,
                darkCardContentColor,
                darkBgContentColor,
                darkContentColor,
                null
        );

        // The two dark buttons differ only in the fifth argument: Black200 when enabled, Primary
        // when disabled.
        Button darkButtonEnable = new Button(
                customColor.getPrimary_0d7_KjU(),
                customColor.getDarkGrey250_0d7_KjU(),
                customColor.getWhite200_0d7_KjU(),
                customColor.getDarkGrey550_0d7_KjU(),
                customColor.getBlack200_0d7_KjU(),
                customColor.getDarkGrey250_0d7_KjU(),
                null
        );

        Button darkButtonDisable = new Button(
                customColor.getPrimary_0d7_KjU(),
                customColor.getDarkGrey250_0d7_KjU(),
                customColor.getWhite200_0d7_KjU(),
                customColor.getDarkGrey550_0d7_KjU(),
                customColor.getPrimary_0d7_KjU(),
                customColor.getDarkGrey250_0d7_KjU(),
                null
        );

        ThemeColors darkThemeColor = new ThemeColors(
                darkBgColor,
                customColor.getLightGrey500_0d7_KjU(),
                customColor.getBlack400_0d7_KjU(),
                darkAppColorScheme,
                darkButtonEnable,
                darkButtonDisable,
                customColor.getPrimary_0d7_KjU(),
                customColor.getLightGrey500_0d7_KjU(),
                null
        );

        // Mirrors the light component colors with the first two roles swapped (Black400 and
        // White200 instead of White200 and Black200), and both borders use DarkGrey550 as their
        // second color.
        ComponentColors darkComponentColor = new ComponentColors(
                customColor.getBlack400_0d7_KjU(),
                customColor.getWhite200_0d7_KjU(),
                customColor.getLightGrey500_0d7_KjU(),
                new BorderColors(
                        customColor.getPrimary_0d7_KjU(),
                        customColor.getDarkGrey550_0d7_KjU(),
                        null
                ),
                new BorderColors(
                        customColor.getDarkGrey500_0d7_KjU(),
                        customColor.getDarkGrey550_0d7_KjU(),
                        null
                ),
                null
        );

        DarkTheme = new ThemeSet(darkThemeColor, darkComponentColor);
    }

    /**
     * Returns whatever LightTheme holds at call time, which is null until the static block has
     * run.
     */
    public static ThemeSet getLightTheme() {
        return LightTheme;
    }

    // Body of the composable lambda that wraps the content in MaterialTheme
    public static Unit themeContent(Typography typography, Function2 content, Composer composer, int changed) {
        // Compose change flags: the body runs unless bit 1 is set with bit 0 clear, meaning the
        // caller reports nothing changed; e.g. changed = 2 skips, while 0 or 3 executes.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(412913222, changed, -1, "DefaultTheme.<anonymous> (DefaultTheme.kt:81)");
            }
            // The final mask 3 lets MaterialTheme use defaults for its first two arguments, so
            // only typography and content are supplied.
            MaterialThemeKt.MaterialTheme(null, null, typography, content, composer, 0, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // Restarts Theme when its recompose scope is invalidated
    public static Unit themeRestart(boolean isSystemInDarkTheme, Typography typography, Function2 content, int i, int i2, Composer composer, int changed) {
        // OR-ing 1 sets the force bit, so the restarted Theme re-executes instead of skipping,
        // even though i2 still marks which arguments used defaults.
        Theme(isSystemInDarkTheme, typography, content, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }

    public static final void Theme(boolean isSystemInDarkTheme, Typography typography, Function2 content, Composer composer, int i, int i2) {
        int flags = i;
        Composer $composer = composer.startRestartGroup(577616646);
        // Bits 1 to 3 hold isSystemInDarkTheme's change state; when the caller left them empty, 4
        // marks it changed and 2 marks it same. A defaulted value (i2 bit 0) always counts as
        // same, e.g. i = 0, i2 = 1 gives flags = 2.
        if ((i & 6) == 0) {
            int darkFlags;
            if ((i2 & 1) == 0 && $composer.changed(isSystemInDarkTheme)) {
                darkFlags = 4;
            } else {
                darkFlags = 2;
            }
            flags = darkFlags | i;
        }
        // Bit 1 of i2 means typography was not passed; 48 then marks it static, otherwise 32 or 16
        // records changed or same in bits 4 to 6.
        int flags4 = i2 & 2;
        Typography type;
        if (flags4 != 0) {
            flags |= 48;
            type = typography;
        } else if ((i & 48) == 0) {
            type = typography;
            flags |= $composer.changed(typography) ? 32 : 16;
        } else {
            type = typography;
        }
        // Bits 7 to 9 track content the same way, with 256 for changed and 128 for same.
        if ((i & 384) == 0) {
            flags |= $composer.changedInstance(content) ? 256 : 128;
        }
        // Mask 147 covers the force bit and the low state bit of each of the three parameters;
        // exactly 146 means all three are unchanged and the call is not forced, so the whole body
        // is skipped.
        if ($composer.shouldExecute((flags & 147) != 146, flags & 1)) {
            $composer.startDefaults();
            // On a recomposition whose defaults are still valid, default evaluation is skipped and
            // the values passed in, which are the ones resolved earlier, are kept.
            if ((i & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
                if ((i2 & 1) != 0) {
                    // -15 clears bits 1 to 3, dropping the change state of a defaulted
                    // isSystemInDarkTheme.
                    flags &= -15;
                }
            } else {
                if ((i2 & 1) != 0) {
                    // Reads the system setting only when the caller omitted the argument; that
                    // read happens inside the composition.
                    isSystemInDarkTheme = DarkThemeKt.isSystemInDarkTheme($composer, 0);
                    flags &= -15;
                }
                if (flags4 != 0) {
                    // The mask 32767 has 15 bits set, one for each of the 15 null arguments, so
                    // every Typography field takes its default.
                    type = new Typography(null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, 32767, null);
                }
            }
            $composer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(577616646, flags, -1, "DefaultTheme (DefaultTheme.kt:75)");
            }
            // The flag chooses between the two prebuilt sets; no theme object is created per call.
            ThemeSet theme = isSystemInDarkTheme ? DarkTheme : LightTheme;
            Typography themeTypography = type;
            // Binds the selected set to LocalTheme for everything composed inside. The remembered
            // lambda uses key 412913222, the same key themeContent traces, and is invoked with the
            // provider's composer and flags.
            CompositionLocalKt.CompositionLocalProvider(getLocalTheme().provides(theme),
                    ComposableLambdaKt.rememberComposableLambda(412913222, true,
                            (Function2) (innerComposer, changed) -> themeContent(themeTypography, content, (Composer) innerComposer, (Integer) changed),
                            $composer, 54),
                    $composer, ProvidedValue.$stable | 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing in the group can trigger recomposition, so no
        // restart lambda is registered then.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = $composer.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // Captures the resolved dark flag and typography rather than the raw arguments, so a
            // restart with still-valid defaults reuses them without recomputing.
            boolean z2 = isSystemInDarkTheme;
            Typography typography2 = type;
            scopeUpdateScopeEndRestartGroup.updateScope((innerComposer, changed) -> themeRestart(z2, typography2, content, i, i2, (Composer) innerComposer, (Integer) changed));
        }
    }

    /**
     * Accessor for the CompositionLocal that Theme fills with the chosen ThemeSet.
     */
    public static final ProvidableCompositionLocal getLocalTheme() {
        return LocalTheme;
    }
}
