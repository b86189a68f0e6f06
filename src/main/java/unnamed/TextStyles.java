/*
 * Builds a light and a dark theme style once, at class load. The static block first derives two
 * color palettes from the light and dark defaults using shared color tokens. It then builds a
 * typography whose every style uses the primary font family. Next it passes both into the theme
 * factory and sends each result through createTextStyle, which restyles articles, components,
 * lists, selection and captions. The order matters because each step reads fields assigned before
 * it.
 */
package unnamed;

public final class TextStyles {
    /**
     * Assigned before the static block runs, so the block can call applyFontFamily and
     * createTextStyle on it.
     */
    public static final TextStyles INSTANCE = new TextStyles();
    /**
     * Palette derived from the light default; it backs the light theme.
     */
    public static final ColorPalette primarySpanStyle;
    /**
     * Palette derived from the dark default; it backs the dark theme.
     */
    public static final ColorPalette secondarySpanStyle;
    public static final TypographySet typography;
    /**
     * Final light and dark themes, exposed through the getters below.
     */
    public static final ThemeStyles lightTextStyle;
    public static final ThemeStyles darkTextStyle;
    /**
     * Bitwise OR of the typography and palette stability values.
     */
    public static final int combinedFlags;

    static {
        ColorPaletteFactory palettes = ColorPaletteFactory.INSTANCE;
        ColorTokens colors = ColorTokens.INSTANCE;
        // Copies the light default palette with chosen light tokens. Some slots take dark or
        // neutral tokens, such as darkForegroundColor and darkPrimaryColor, so the result is not
        // purely light.
        primarySpanStyle = ColorPalette.copyPalette(palettes.light(),
                colors.lightBackgroundColor(), colors.lightBackgroundColor(), 0L, colors.lightBackgroundColor(),
                colors.lightPrimaryColor(), colors.lightForegroundColor(), colors.lightBackgroundColor(),
                colors.lightForegroundColor(), 0L, 0L, colors.darkForegroundColor(), colors.lightBackgroundColor(), 0L,
                colors.darkPrimaryColor(), colors.neutralColor(), 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                colors.lightBackgroundColor(), colors.lightForegroundColor(), 0L, colors.lightBackgroundColor(),
                colors.neutralColor(), colors.lightMutedColor(), colors.dividerColor(), colors.lightContainerColor(), 0L,
                colors.darkBackgroundColor(), colors.lightContainerColor(), 0L, colors.lightBackgroundColor(),
                colors.lightBackgroundColor(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, colors.darkMutedColor(),
                colors.neutralColor(), 0L, 0L, 0L, 1094685444, 118770, null);
        // Mirrors the light palette for the dark default. It also puts lightBackgroundColor and
        // neutral tokens into some slots.
        secondarySpanStyle = ColorPalette.copyPalette(palettes.dark(),
                colors.darkBackgroundColor(), colors.darkBackgroundColor(), colors.darkMutedColor(),
                colors.darkBackgroundColor(), colors.darkPrimaryColor(), colors.darkForegroundColor(),
                colors.darkBackgroundColor(), colors.darkForegroundColor(), 0L, 0L, colors.darkForegroundColor(),
                colors.darkBackgroundColor(), 0L, colors.darkSurfaceColor(), colors.lightBackgroundColor(),
                0L, 0L, 0L, 0L, 0L, colors.neutralColor(), colors.neutralColor(), colors.darkBackgroundColor(),
                colors.darkForegroundColor(), 0L, colors.darkBackgroundColor(), colors.darkMutedColor(),
                colors.dividerColor(), colors.dividerColor(), colors.darkContainerColor(), 0L, colors.darkMutedColor(),
                colors.darkContainerColor(), 0L, colors.darkBackgroundColor(), 0L, 0L, 0L, 0L, 0L, 0L,
                colors.lightBackgroundColor(), colors.darkMutedColor(), 0L, colors.neutralColor(),
                colors.lightBackgroundColor(), 0L, 0L, 0L, 1091539712, 117242, null);
        // Must come after both palettes and before the themes, because both theme factory calls
        // read typography.
        typography = INSTANCE.applyFontFamily(DefaultTypography.get(), AppFonts.primaryFamily());
        // Both themes start from the factory defaults combined with the shared typography and
        // their own palette. createTextStyle then applies background, primary and foreground
        // colors from the matching tokens.
        ThemeStyles.Factory factory = ThemeStyles.FACTORY;
        // The factory methods are static default-argument helpers, so the null receiver is never dereferenced.
        lightTextStyle = INSTANCE.createTextStyle(((ThemeStyles.Factory) null).lightDefaults(factory, null, typography, primarySpanStyle, 1, null),
                colors.lightBackgroundColor(), colors.lightPrimaryColor(), colors.lightForegroundColor());
        // Same path as the light theme, using secondarySpanStyle and the dark color tokens.
        darkTextStyle = INSTANCE.createTextStyle(((ThemeStyles.Factory) null).darkDefaults(factory, null, typography, secondarySpanStyle, 1, null),
                colors.darkBackgroundColor(), colors.darkPrimaryColor(), colors.darkForegroundColor());
        int typographyStability = TypographySet.STABILITY;
        int paletteStability = ColorPalette.STABILITY;
        // paletteStability is ORed twice, which gives the same result as once; for example 0b01 |
        // 0b10 | 0b10 equals 0b11.
        combinedFlags = typographyStability | paletteStability | paletteStability;
    }

    public final ThemeStyles getDarkTextStyle() {
        return darkTextStyle;
    }

    public final ThemeStyles getLightTextStyle() {
        return lightTextStyle;
    }

    /**
     * Each of the eleven styles, from display through overline, is copied with fontFamily as its
     * only non-zero, non-null argument. Every call passes the same trailing flag value. The copies
     * go to withStyles in the same order as their getters.
     */
    public final TypographySet applyFontFamily(TypographySet base, androidx.compose.ui.text.font.e fontFamily) {
        return base.withStyles(
                TextStyleSpec.copyStyle(base.getDisplay(), 0L, 0L, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0,
                        0, 0L, null, null, null, 0, 0, null, 16777183, null),
                TextStyleSpec.copyStyle(base.getHeadline(), 0L, 0L, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
                        null, null, null, 0, 0, null, 16777183, null),
                TextStyleSpec.copyStyle(base.getTitle(), 0L, 0L, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
                        null, null, null, 0, 0, null, 16777183, null),
                TextStyleSpec.copyStyle(base.getBodyLarge(), 0L, 0L, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
                        null, null, null, 0, 0, null, 16777183, null),
                TextStyleSpec.copyStyle(base.getBody(), 0L, 0L, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
                        null, null, null, 0, 0, null, 16777183, null),
                TextStyleSpec.copyStyle(base.getBodySmall(), 0L, 0L, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
                        null, null, null, 0, 0, null, 16777183, null),
                TextStyleSpec.copyStyle(base.getLabelLarge(), 0L, 0L, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
                        null, null, null, 0, 0, null, 16777183, null),
                TextStyleSpec.copyStyle(base.getLabel(), 0L, 0L, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
                        null, null, null, 0, 0, null, 16777183, null),
                TextStyleSpec.copyStyle(base.getLabelSmall(), 0L, 0L, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
                        null, null, null, 0, 0, null, 16777183, null),
                TextStyleSpec.copyStyle(base.getCaption(), 0L, 0L, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
                        null, null, null, 0, 0, null, 16777183, null),
                TextStyleSpec.copyStyle(base.getOverline(), 0L, 0L, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
                        null, null, null, 0, 0, null, 16777183, null));
    }

    /**
     * Returns a copy of theme restyled in five areas: article text, component texts and colors,
     * list item text, selection colors and caption text. Only the three color parameters vary
     * between calls. Sizes, line heights and fonts come from TextMetricsTokens and AppFonts.
     */
    public final ThemeStyles createTextStyle(ThemeStyles theme, long backgroundColor, long primaryColor, long foregroundTextColor) {
        ArticleStyles articles = theme.getArticles();
        TextMetricsTokens metrics = TextMetricsTokens.INSTANCE;
        float lineSpacing = metrics.lineSpacing();
        TextStyleSpec paragraphBase = theme.getArticles().getParagraph();
        androidx.compose.ui.text.font.p.a weights = androidx.compose.ui.text.font.p.c;
        // Article paragraph, title and body each take a weight from the same weights companion.
        // Only the title also takes primaryColor and the title font size, and only the body takes
        // the body font size.
        TextStyleSpec paragraphStyle = TextStyleSpec.copyStyle(paragraphBase, 0L, 0L, weights.b(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0,
                0L, null, null, null, 0, 0, null, 16777211, null);
        TextStyleSpec titleBase = theme.getArticles().getTitle();
        androidx.compose.ui.text.font.p titleWeight = weights.f();
        TextStyleSpec titleStyle = TextStyleSpec.copyStyle(titleBase, primaryColor, metrics.titleFontSize(), titleWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0,
                0L, null, null, null, 0, 0, null, 16777208, null);
        TextStyleSpec bodyBase = theme.getArticles().getBody();
        androidx.compose.ui.text.font.p bodyWeight = weights.g();
        // The new title, body and paragraph go into the article copy together with the line
        // spacing read above.
        ArticleStyles newArticles = ArticleStyles.copyArticles(articles, titleStyle,
                TextStyleSpec.copyStyle(bodyBase, 0L, metrics.bodyFontSize(), bodyWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0,
                0L, null, null, null, 0, 0, null, 16777209, null), null, paragraphStyle, 0L, 0L, 0L, 0L, 0, 0, 0, lineSpacing, 0.0F, 6132,
                null);
        ComponentStyles components = theme.getComponents();
        TextStyleSpec primaryTextBase = theme.getComponents().getPrimaryText();
        androidx.compose.ui.text.font.e primaryTextFamily = AppFonts.secondaryFamily();
        // Primary component text switches to the secondary font family with caption size and line
        // height. Secondary text only changes its color to foregroundTextColor.
        TextStyleSpec primaryText = TextStyleSpec.copyStyle(primaryTextBase, 0L, metrics.captionFontSize(), null, null, null, primaryTextFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0,
                metrics.captionLineHeight(), null, null, null, 0, 0, null, 16646109, null);
        TextStyleSpec secondaryText = TextStyleSpec.copyStyle(theme.getComponents().getSecondaryText(), foregroundTextColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null,
                0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
        ColorTokens colors = ColorTokens.INSTANCE;
        // backgroundColor is written into two component color slots and accentColor into another.
        // Every other slot is passed as 0L, null or 0.
        ComponentStyles newComponents = ComponentStyles.copyComponents(components, primaryText, null, secondaryText, null, null, null, null, null, null, null, null, null, 0L, colors.accentColor(), 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, backgroundColor, 0L, 0L, 0L, 0L, 0L, 0L, backgroundColor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0.0F, 0.0F, 0.0F, -67117062, 131069, null);
        ListStyles lists = theme.getLists();
        TextStyleSpec itemTextBase = theme.getLists().getItemText();
        androidx.compose.ui.text.font.p itemWeight = weights.g();
        // List item text takes the body font size and line height, so list items match the article
        // body size.
        ListStyles newLists = ListStyles.copyList(lists,
                TextStyleSpec.copyStyle(itemTextBase, 0L, metrics.bodyFontSize(), itemWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0,
                metrics.bodyLineHeight(), null, null, null, 0, 0, null, 16646137, null), 0L, 0L, 0L, 14, null);
        // Selection always uses the highlight and neutral tokens, whichever theme is being built.
        SelectionColors selection = theme.getSelection().withColors(colors.highlightColor(), colors.neutralColor());
        CaptionStyles captions = theme.getCaptions();
        TextStyleSpec captionTextBase = theme.getCaptions().getText();
        androidx.compose.ui.text.font.e captionFamily = AppFonts.secondaryFamily();
        // Caption text uses the label font size and line height with the secondary family. The
        // rebuilt articles, components, lists, captions and selection are then combined into one
        // theme copy.
        return ThemeStyles.copyTheme(theme, newArticles, newComponents, newLists, null,
                CaptionStyles.copyCaptions(captions, null,
                TextStyleSpec.copyStyle(captionTextBase, 0L, metrics.labelFontSize(), null, null, null, captionFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0,
                metrics.labelLineHeight(), null, null, null, 0, 0, null, 16646109, null), null, null, 0L, 0L, 0L, 0L, 0.0F, 509, null), selection,
                null, null, null, 456, null);
    }
}
