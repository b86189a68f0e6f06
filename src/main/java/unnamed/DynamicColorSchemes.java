/*
 * Builds light and dark ThemeColors from the device's dynamic system colors. From API level 34 the
 * role colors are read straight from platform resources; below that, baseTokensFromContext reads
 * the numbered tonal palettes into a PaletteTokens and the FromTokens methods pick a tone for each
 * role. toneColor supplies the neutral tones the system palettes lack by keeping a palette color's
 * hue and chroma and setting a new tone. All four scheme builders hand their colors positionally
 * to ThemeColorsFactory.dark or light, so an argument's position carries its meaning and must line
 * up between the token and resource variants.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Holds only static methods and no fields, so no state survives between calls; every scheme is
 * rebuilt from the Context passed in.
 */
public abstract class DynamicColorSchemes {
    /**
     * Dark scheme for the given context. Nothing is cached: each call reads the colors again
     * through the context, so the result follows whatever the context's resources hold at that
     * moment, and two calls may return different schemes if the system palette changed in between.
     */
    public static final ThemeColors darkColorScheme(Context context) {
        // API level 34 is the first to define the role-named color resources such as
        // system_primary_dark that darkSchemeFromResources reads; the numbered palette resources
        // used by baseTokensFromContext predate them, which is why the older branch has to work
        // from tones.
        if (Build.VERSION.SDK_INT < 34) {
            // The PaletteTokens built here lives only for this call, so each dark scheme on this
            // branch costs the full 87 palette reads of baseTokensFromContext.
            return darkSchemeFromTokens(baseTokensFromContext(context));
        } else {
            // This branch does 43 resource reads and no tone arithmetic, since every role the
            // factory takes, apart from the positions passed as 0, has its own platform color.
            return darkSchemeFromResources(context);
        }
    }

    /**
     * Light scheme for the given context, with the same API 34 split, the same lack of caching and
     * the same per-call reads as darkColorScheme.
     */
    public static final ThemeColors lightColorScheme(Context context) {
        if (Build.VERSION.SDK_INT < 34) {
            // Builds its own PaletteTokens, so requesting both the light and the dark scheme on an
            // older device reads the palettes twice.
            return lightSchemeFromTokens(baseTokensFromContext(context));
        } else {
            return lightSchemeFromResources(context);
        }
    }

    /**
     * Gathers the five system tonal palettes into one PaletteTokens, lightest tone first within
     * each palette. A resource suffix n stands for tone 100 − n/10, so suffix 0 is tone 100, 50 is
     * tone 95, 600 is tone 40 and 1000 is tone 0. Each derived entry calls ColorResourceReader
     * again for the 600 color, so every neutral palette costs 24 reads and the whole call 87 (24 +
     * 24 + 3 × 13).
     */
    public static final PaletteTokens baseTokensFromContext(Context context) {
        // Argument order is what PaletteTokens expects: neutral1 and neutral2 with 24 entries
        // each, then accent1, accent2 and accent3 with 13 each, then a trailing null. In the
        // neutral lists the tones 98, 96, 94, 92, 87, 24, 22, 17, 12, 6 and 4 have no system
        // resource, so toneColor derives them from the 600 color and they are slotted between the
        // read tones, e.g. 98 and 96 sit between suffix 10 (tone 99) and suffix 50 (tone 95). The
        // FromTokens methods read several of these, such as neutral6, neutral12 and neutral98; the
        // accent palettes get no derived tones.
        return new PaletteTokens(
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_0),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_10),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_600), 98.0F),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_600), 96.0F),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_50),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_600), 94.0F),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_600), 92.0F),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_100),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_600), 87.0F),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_200),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_300),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_400),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_500),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_600),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_700),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_600), 24.0F),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_600), 22.0F),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_800),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_600), 17.0F),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_600), 12.0F),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_900),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_600), 6.0F),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_600), 4.0F),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral1_1000),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_0),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_10),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_600), 98.0F),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_600), 96.0F),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_50),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_600), 94.0F),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_600), 92.0F),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_100),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_600), 87.0F),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_200),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_300),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_400),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_500),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_600),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_700),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_600), 24.0F),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_600), 22.0F),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_800),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_600), 17.0F),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_600), 12.0F),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_900),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_600), 6.0F),
                toneColor(ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_600), 4.0F),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_neutral2_1000),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent1_0),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent1_10),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent1_50),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent1_100),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent1_200),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent1_300),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent1_400),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent1_500),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent1_600),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent1_700),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent1_800),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent1_900),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent1_1000),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent2_0),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent2_10),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent2_50),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent2_100),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent2_200),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent2_300),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent2_400),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent2_500),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent2_600),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent2_700),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent2_800),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent2_900),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent2_1000),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent3_0),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent3_10),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent3_50),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent3_100),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent3_200),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent3_300),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent3_400),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent3_500),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent3_600),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent3_700),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent3_800),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent3_900),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_accent3_1000),
                null
        );
    }

    /**
     * Fills every parameter of ThemeColorsFactory.dark from tones, in the order
     * darkSchemeFromResources uses. Where that method reads system_primary_dark,
     * system_on_primary_dark, system_primary_container_dark and system_on_primary_container_dark,
     * this one passes primary tones 80, 20, 30 and 90, and the secondary and tertiary groups
     * follow the same 80, 20, 30, 90 pattern. Background and surface are both neutral6 with
     * neutral90 for the color on them, and the surface-variant pair is neutralVariant30 with
     * neutralVariant80.
     */
    public static final ThemeColors darkSchemeFromTokens(PaletteTokens tokens) {
        // Surface-container positions follow the resource variant's names: bright neutral24,
        // container 12, high 17, highest 22, low 10, lowest 4 and dim 6, so in this scheme the
        // higher containers are lighter. The fifth, twenty-first and twenty-second arguments take
        // light-side tones (primary40, neutral90, neutral20), as the resource variant reads
        // system_primary_light and the light surface pair there. The outline pair is
        // neutralVariant60 and 30, followed by neutral0 where the resource variant passes 0. The
        // twelve fixed-color tones, 90, 80, 10 and 30 of primary, secondary and tertiary, are
        // identical in lightSchemeFromTokens.
        return ThemeColorsFactory.dark(
                (long) tokens.primary80(),
                (long) tokens.primary20(),
                (long) tokens.primary30(),
                (long) tokens.primary90(),
                (long) tokens.primary40(),
                (long) tokens.secondary80(),
                (long) tokens.secondary20(),
                (long) tokens.secondary30(),
                tokens.secondary90(),
                tokens.tertiary80(),
                tokens.tertiary20(),
                tokens.tertiary30(),
                tokens.tertiary90(),
                tokens.neutral6(),
                tokens.neutral90(),
                tokens.neutral6(),
                (long) tokens.neutral90(),
                (long) tokens.neutralVariant30(),
                tokens.neutralVariant80(),
                tokens.primary80(),
                tokens.neutral90(),
                tokens.neutral20(),
                (long) 0,
                (long) 0,
                0,
                0,
                (long) tokens.neutralVariant60(),
                tokens.neutralVariant30(),
                (long) tokens.neutral0(),
                tokens.neutral24(),
                tokens.neutral12(),
                tokens.neutral17(),
                tokens.neutral22(),
                tokens.neutral10(),
                tokens.neutral4(),
                tokens.neutral6(),
                (long) tokens.primary90(),
                tokens.primary80(),
                tokens.primary10(),
                tokens.primary30(),
                tokens.secondary90(),
                tokens.secondary80(),
                tokens.secondary10(),
                (long) tokens.secondary30(),
                tokens.tertiary90(),
                tokens.tertiary80(),
                tokens.tertiary10(),
                tokens.tertiary30(),
                62914560,
                0,
                null
        );
    }

    /**
     * Light counterpart of darkSchemeFromTokens with the role tones flipped: primary, secondary
     * and tertiary take 40, 100, 90 and 10 in the positions where lightSchemeFromResources reads
     * system_primary_light, system_on_primary_light and the container pair. Background and surface
     * are neutral98 with neutral10 on them, the surface-variant pair is neutralVariant90 with
     * neutralVariant30, and the outline pair is neutralVariant50 with neutralVariant80.
     */
    public static final ThemeColors lightSchemeFromTokens(PaletteTokens tokens) {
        // Surface containers are bright 98, container 94, high 92, highest 90, low 96, lowest 100
        // and dim 87, so here the higher containers get darker, the reverse of the dark scheme.
        // The fifth, twenty-first and twenty-second arguments take dark-side tones (primary80,
        // neutral20, neutral95), matching the resource variant's reads of system_primary_dark and
        // the dark surface pair. The zeros, the neutral0 entry, the fixed-color tones and the last
        // three arguments are the same as in darkSchemeFromTokens.
        return ThemeColorsFactory.light(
                (long) tokens.primary40(),
                (long) tokens.primary100(),
                (long) tokens.primary90(),
                (long) tokens.primary10(),
                (long) tokens.primary80(),
                (long) tokens.secondary40(),
                (long) tokens.secondary100(),
                (long) tokens.secondary90(),
                tokens.secondary10(),
                tokens.tertiary40(),
                tokens.tertiary100(),
                tokens.tertiary90(),
                tokens.tertiary10(),
                (long) tokens.neutral98(),
                tokens.neutral10(),
                tokens.neutral98(),
                (long) tokens.neutral10(),
                (long) tokens.neutralVariant90(),
                tokens.neutralVariant30(),
                tokens.primary40(),
                tokens.neutral20(),
                (long) tokens.neutral95(),
                (long) 0,
                (long) 0,
                0,
                0,
                (long) tokens.neutralVariant50(),
                tokens.neutralVariant80(),
                (long) tokens.neutral0(),
                tokens.neutral98(),
                tokens.neutral94(),
                tokens.neutral92(),
                tokens.neutral90(),
                tokens.neutral96(),
                tokens.neutral100(),
                tokens.neutral87(),
                (long) tokens.primary90(),
                tokens.primary80(),
                tokens.primary10(),
                tokens.primary30(),
                tokens.secondary90(),
                tokens.secondary80(),
                tokens.secondary10(),
                (long) tokens.secondary30(),
                tokens.tertiary90(),
                tokens.tertiary80(),
                tokens.tertiary10(),
                tokens.tertiary30(),
                62914560,
                0,
                null
        );
    }

    /**
     * Reads every role color from the platform's dark role resources, so no tone arithmetic
     * happens here; darkColorScheme calls it only from API 34. The fifth, twenty-first and
     * twenty-second arguments read light-theme resources (system_primary_light,
     * system_surface_light, system_on_surface_light), so those positions carry light-side colors
     * in the dark scheme. Four arguments after them and one after the outline pair are passed as 0
     * instead of read.
     */
    public static final ThemeColors darkSchemeFromResources(Context context) {
        // The trailing block reads the same twelve system_*_fixed resources as
        // lightSchemeFromResources, so those colors are identical in both schemes; only the role,
        // surface and outline colors before it come in _dark and _light forms. The order must stay
        // in step with darkSchemeFromTokens, which fills the same ThemeColorsFactory.dark
        // parameters from tones, and the trailing constant here differs from the one the token
        // builders pass.
        return ThemeColorsFactory.dark(
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_primary_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_primary_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_primary_container_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_primary_container_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_primary_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_secondary_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_secondary_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_secondary_container_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_secondary_container_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_tertiary_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_tertiary_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_tertiary_container_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_tertiary_container_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_background_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_background_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_surface_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_variant_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_surface_variant_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_primary_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_surface_light),
                0,
                0,
                0,
                0,
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_outline_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_outline_variant_dark),
                0,
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_bright_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_container_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_container_high_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_container_highest_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_container_low_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_container_lowest_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_dim_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_primary_fixed),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_primary_fixed_dim),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_primary_fixed),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_primary_fixed_variant),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_secondary_fixed),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_secondary_fixed_dim),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_secondary_fixed),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_secondary_fixed_variant),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_tertiary_fixed),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_tertiary_fixed_dim),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_tertiary_fixed),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_tertiary_fixed_variant),
                331350016,
                0,
                null
        );
    }

    /**
     * Light counterpart of darkSchemeFromResources, reading the _light role resources, with the
     * fifth, twenty-first and twenty-second arguments taken from the dark side
     * (system_primary_dark, system_surface_dark, system_on_surface_dark); lightColorScheme calls
     * it only from API 34.
     */
    public static final ThemeColors lightSchemeFromResources(Context context) {
        // Zeros sit at the same five positions as in the dark variant, the surface containers come
        // from the _light set from bright through dim, and the fixed block and the last three
        // arguments are the same as in darkSchemeFromResources.
        return ThemeColorsFactory.light(
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_primary_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_primary_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_primary_container_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_primary_container_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_primary_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_secondary_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_secondary_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_secondary_container_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_secondary_container_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_tertiary_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_tertiary_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_tertiary_container_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_tertiary_container_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_background_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_background_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_surface_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_variant_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_surface_variant_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_primary_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_dark),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_surface_dark),
                0,
                0,
                0,
                0,
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_outline_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_outline_variant_light),
                0,
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_bright_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_container_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_container_high_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_container_highest_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_container_low_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_container_lowest_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_surface_dim_light),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_primary_fixed),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_primary_fixed_dim),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_primary_fixed),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_primary_fixed_variant),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_secondary_fixed),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_secondary_fixed_dim),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_secondary_fixed),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_secondary_fixed_variant),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_tertiary_fixed),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_tertiary_fixed_dim),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_tertiary_fixed),
                ColorResourceReader.INSTANCE.getColor(context, android.R.color.system_on_tertiary_fixed_variant),
                331350016,
                0,
                null
        );
    }

    /**
     * Returns a color with the hue and chroma of color but the given tone, on the HCT tone scale
     * where 0 is black and 100 is white. baseTokensFromContext uses it to fill tones the system
     * palettes skip, e.g. toneColor(neutral1 600, 98.0F) gives a very light color of the same hue
     * as that tone-40 palette entry.
     */
    public static final long toneColor(long color, float tone) {
        // Tones at the extremes are mapped directly; others keep the color's hue and chroma
        if ((double) tone < 0.0001 | (double) tone > 99.9999) {
            // At these extremes only black or white exists, so hue and chroma cannot survive; the
            // result comes from tone alone and ignores color, e.g. toneColor(c, 100.0F) returns
            // the same value for every c.
            return ColorConversions.fromArgb(ToneConversions.INSTANCE.argbFromTone((double) tone));
        }
        // Converts the input to HCT only to borrow its hue and chroma; the input's own tone is
        // dropped, so a dark and a light color with the same hue and chroma give the same result.
        HueChromaTone hct = HueChromaTone.Companion.fromArgb(ColorConversions.toArgb(color));
        // Solves for a color with the borrowed hue and chroma at the requested tone and converts
        // it back to the long form every method here passes around, so results can go straight
        // into PaletteTokens.
        return ColorConversions.fromArgb(HueChromaTone.Companion.argbFromHct(hct.getHue(), hct.getChroma(), tone));
    }
}
