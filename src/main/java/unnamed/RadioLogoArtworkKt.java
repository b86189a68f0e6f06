/*
 * Draws a station logo with Compose. A null or empty URL shows RadioLogoArtworkPlaceholderKt's
 * content directly. Any other URL is loaded through Coil's async image composable over a
 * background, optionally rounded, with a content lambda that draws the same placeholder. Each exit
 * path registers a restart lambda that calls RadioLogoArtwork again.
 */
package unnamed;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;

import coil.compose.AsyncImagePainter;

public abstract class RadioLogoArtworkKt {
    /**
     * This restart lambda re-runs RadioLogoArtwork with the captured values and with changed | 1
     * passed through ChangedFlags.a; scopeChanged is ignored.
     */
    public static final Unit RadioLogoArtwork$lambda$2(String title, String logoUrl, androidx.compose.ui.b modifier, float cornerRadius, int changed, int defaults, Composer composer, int scopeChanged) {
        RadioLogoArtwork(title, logoUrl, modifier, cornerRadius, composer, ChangedFlags.a(changed | 1), defaults);
        return Unit.a;
    }

    public static final Unit RadioLogoArtwork$lambda$5(String title, String logoUrl, androidx.compose.ui.b modifier, float cornerRadius, int changed, int defaults, Composer composer, int scopeChanged) {
        RadioLogoArtwork(title, logoUrl, modifier, cornerRadius, composer, ChangedFlags.a(changed | 1), defaults);
        return Unit.a;
    }

    public static final Unit RadioLogoArtwork$lambda$5$lambda$4(String title, ImageContentScope scope, AsyncImagePainter.b.b_2 state, Composer composer, int changed) {
        scope.getClass();
        state.getClass();
        // With changed = 128, the test (changed & 129) != 128 is false and the code goes to the
        // else branch instead of drawing.
        if (composer.f((changed & 129) != 128, changed & 1)) {
            if (ComposeTrace.j()) {
                ComposeTrace.m(-988237629, changed, -1, "com.selsadex.amplifyplayer.v2.components.RadioLogoArtwork.<anonymous> (RadioLogoArtwork.kt:48)");
            }
            RadioLogoArtworkPlaceholderKt.RadioLogoArtworkContent(title, SizeKt.e(androidx.compose.ui.b.a_4, 0.0f, 1, null), 0.0f, composer, 48, 4);
            if (ComposeTrace.j()) {
                ComposeTrace.l();
            }
        } else {
            composer.n();
        }
        return Unit.a;
    }

    public static final void RadioLogoArtwork(final String title, final String logoUrl, androidx.compose.ui.b modifier, float cornerRadius, Composer composer, final int changed, final int defaults) {
        androidx.compose.ui.b modifierValue;
        float cornerRadiusValue;
        String logoUrlValue = logoUrl;
        title.getClass();
        Composer groupComposer = composer.A(-673245472);
        // Title stability is looked up only when bits 2 and 4 of changed are both clear. For
        // example, changed = 0 with groupComposer.s(title) true gives dirty = 4, and false gives
        // 2.
        int dirty = (changed & 6) == 0 ? (groupComposer.s(title) ? 4 : 2) | changed : changed;
        // Bits 2, 4 and 8 of defaults mark logoUrl, modifier and cornerRadius as omitted.
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.s(logoUrl) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
            modifierValue = modifier;
        } else {
            modifierValue = modifier;
            if ((changed & 384) == 0) {
                dirty |= groupComposer.s(modifierValue) ? 256 : 128;
            }
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
            cornerRadiusValue = cornerRadius;
        } else {
            cornerRadiusValue = cornerRadius;
            if ((changed & 3072) == 0) {
                dirty |= groupComposer.w(cornerRadiusValue) ? 2048 : 1024;
            }
        }
        // 1171 masks bit 0 plus the low bit of each argument slot. With dirty = 2 | 16 | 128 |
        // 1024 = 1170 the first argument is false. With a changed title, dirty = 4 | 16 | 128 |
        // 1024 = 1172, and 1172 & 1171 = 1168, so it is true.
        if (groupComposer.f((dirty & 1171) != 1170, dirty & 1)) {
            // Defaults are filled in only on this path: logoUrl becomes null, the modifier becomes
            // a_4 and the radius becomes 0 dp, each only when its defaults bit is set.
            if ((defaults & 2) != 0) {
                logoUrlValue = null;
            }
            if ((defaults & 4) != 0) {
                modifierValue = androidx.compose.ui.b.a_4;
            }
            if ((defaults & 8) != 0) {
                cornerRadiusValue = Dp.m(0.0f);
            }
            if (ComposeTrace.j()) {
                ComposeTrace.m(-673245472, dirty, -1, "com.selsadex.amplifyplayer.v2.components.RadioLogoArtwork (RadioLogoArtwork.kt:23)");
            }
            if (logoUrlValue == null || logoUrlValue.length() == 0) {
                final float placeholderCornerRadius = cornerRadiusValue;
                final String placeholderLogoUrl = logoUrlValue;
                groupComposer.t(841592856);
                // The placeholder takes no logoUrl, so shifting right by 3 moves the modifier bits
                // from 384 to 48 (kept by & 112) and the radius bits from 3072 to 384 (kept by &
                // 896). The title bits stay in 14.
                int shifted = dirty >> 3;
                RadioLogoArtworkPlaceholderKt.RadioLogoArtworkContent(title, modifierValue, placeholderCornerRadius, groupComposer, (dirty & 14) | (shifted & 112) | (shifted & 896), 0);
                final androidx.compose.ui.b placeholderModifier = modifierValue;
                groupComposer.q();
                if (ComposeTrace.j()) {
                    ComposeTrace.l();
                }
                RestartScope placeholderScope = groupComposer.C();
                if (placeholderScope != null) {
                    placeholderScope.a(
                            (scopeComposer, scopeChanged) -> RadioLogoArtwork$lambda$5(title, placeholderLogoUrl, placeholderModifier, placeholderCornerRadius, changed, defaults, (Composer) scopeComposer, (Integer) scopeChanged));
                }
                return;
            } else {
                groupComposer.t(841756226);
                groupComposer.q();
                // When Dp.l ranks the radius above 0 dp, the modifier is clipped with
                // CornerShapes.c(radius) before the background is added. Otherwise only the
                // background is applied.
                androidx.compose.ui.b backgroundModifier = Dp.l(cornerRadiusValue, Dp.m(0.0f)) > 0 ? BackgroundKt.d(ModifierClip.a(modifierValue, CornerShapes.c(cornerRadiusValue)), ColorValue.b.i(), null, 2, null) : BackgroundKt.d(modifierValue, ColorValue.b.i(), null, 2, null);
                // The flags remap argument slots: (dirty >> 3) & 14 moves logoUrl's 16/32 to 2/4,
                // and (dirty << 3) & 112 moves title's 2/4 to 16/32. The lambda key -988237629
                // matches the trace key in lambda$5$lambda$4.
                coil.compose.e.a(logoUrlValue, title, backgroundModifier, null, null, null, ComposableLambdas.e(-988237629, true, (QuadFunction) (scope, state, contentComposer, contentChanged) -> RadioLogoArtwork$lambda$5$lambda$4(title, (ImageContentScope) scope, (AsyncImagePainter.b.b_2) state, (Composer) contentComposer, ((Integer) contentChanged).intValue()), groupComposer, 54), null, null, null, null, ContentScale.a_4.e(), 0.0f, null, 0, false, null, groupComposer, (dirty >> 3) & 14 | 1572864 | (dirty << 3) & 112, 48, 128952);
                if (ComposeTrace.j()) {
                    ComposeTrace.l();
                }
            }
        } else {
            groupComposer.n();
        }
        // Restart with the resolved arguments on recomposition.
        final String scopeLogoUrl = logoUrlValue;
        RestartScope restartScope = groupComposer.C();
        if (restartScope != null) {
            final androidx.compose.ui.b scopeModifier = modifierValue;
            final float scopeCornerRadius = cornerRadiusValue;
            // changed and defaults pass through unchanged, so on a restart the omitted arguments
            // are reset to their defaults again.
            restartScope.a(
                    (scopeComposer, scopeChanged) -> RadioLogoArtwork$lambda$2(title, scopeLogoUrl, scopeModifier, scopeCornerRadius, changed, defaults, (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }
}
