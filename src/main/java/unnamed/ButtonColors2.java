/*
 * Maps a set of named color roles to ColorSchemeKeyTokens, plus one disabled opacity. The fields
 * form alias chains: every disabled* field resolves to OnSurfaceVariant, focused, hovered and
 * pressed resolve to Primary, and contentColor is OnSurface.
 */
package unnamed;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

public final class ButtonColors2 {
    public static final ButtonColors2 INSTANCE = new ButtonColors2();

    public static final ColorSchemeKeyTokens activeColor = ColorSchemeKeyTokens.Primary;
    public static final float disabledOpacity = 0.38f;

    public static final ColorSchemeKeyTokens disabledContentColor = ColorSchemeKeyTokens.OnSurfaceVariant;

    /**
     * Each alias reads the field declared just above it, so this declaration order has to stay as
     * it is for static initialization to compile and resolve.
     */
    public static final ColorSchemeKeyTokens disabledIconColor = disabledContentColor;

    public static final ColorSchemeKeyTokens disabledTrailingIconColor = disabledIconColor;

    public static final ColorSchemeKeyTokens disabledLeadingIconColor = disabledTrailingIconColor;

    public static final ColorSchemeKeyTokens focusedColor = activeColor;

    public static final ColorSchemeKeyTokens hoveredColor = focusedColor;

    public static final ColorSchemeKeyTokens pressedColor = hoveredColor;

    public static final ColorSchemeKeyTokens disabledSupportingTextColor = disabledLeadingIconColor;

    public static final ColorSchemeKeyTokens disabledErrorColor = disabledSupportingTextColor;

    public static final ColorSchemeKeyTokens disabledTextColor = disabledErrorColor;

    public static final ColorSchemeKeyTokens disabledLabelTextColor = disabledTextColor;

    public static final ColorSchemeKeyTokens contentColor = ColorSchemeKeyTokens.OnSurface;

    /**
     * Instance accessor on INSTANCE for the 0.38 constant.
     */
    public final float getDisabledOpacity() {
        return disabledOpacity;
    }
}
