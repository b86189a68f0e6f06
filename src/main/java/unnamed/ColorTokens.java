/*
 * Exposes the Material 3 scrim color-scheme key as a constant, reachable through a singleton
 * getter.
 */
package unnamed;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

public final class ColorTokens {
    public static final ColorTokens INSTANCE = new ColorTokens();

    public static final ColorSchemeKeyTokens scrimToken = ColorSchemeKeyTokens.Scrim;

    public final ColorSchemeKeyTokens getScrimToken() {
        return scrimToken;
    }
}
