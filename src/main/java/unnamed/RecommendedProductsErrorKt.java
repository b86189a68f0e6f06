/*
 * Draws an error block for recommended products: a Compose Column, padded 24dp, with a title, a
 * 16dp spacer and a description, each text built by a lambda and styled from AppTheme. The main
 * function packs per-argument change flags, lets the composer skip when nothing changed, and
 * otherwise emits the column and its texts. It then registers a restart lambda that reenters
 * through recomposeRecommendedProductsError with the saved arguments.
 */
package unnamed;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;

public abstract class RecommendedProductsErrorKt {

    /**
     * Restart target: reruns the composable with the saved arguments and changed | 1 passed
     * through ChangedFlags.update, then returns Unit.a as the lambda result.
     */
    public static Unit recomposeRecommendedProductsError(ComposableContent2 title, ComposableContent2 description, androidx.compose.ui.b modifier, int changed, int defaultMask, Composer composer, int force) {
        RecommendedProductsError(title, description, modifier, composer, ChangedFlags.update(changed | 1), defaultMask);
        return Unit.a;
    }

    /**
     * changed holds a flag slot per argument, read through masks 6 for title, 0x30 for description
     * and 0x180 for modifier; defaultMask bit 4 means modifier was left to its default.
     */
    public static final void RecommendedProductsError(final ComposableContent2 title, final ComposableContent2 description, androidx.compose.ui.b modifier, Composer composer, final int changed, final int defaultMask) {
        int i = changed;
        title.getClass();
        description.getClass();
        Composer composerA = composer.A(-986922900);
        // Record which parameters changed since the last composition.
        if ((changed & 6) == 0) {
            // A zero slot is filled with 4 or 2 from composerA.P(title); description below gets 32
            // or 16 the same way.
            i = (composerA.P(title) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            i |= composerA.P(description) ? 32 : 16;
        }
        int defaultsStarted = defaultMask & 4;
        androidx.compose.ui.b modifier3;
        // A defaulted modifier is marked 0x180 so it is not checked; the default itself is
        // substituted only inside the drawing branch.
        if (defaultsStarted != 0) {
            i |= 0x180;
            modifier3 = modifier;
        } else if ((changed & 0x180) == 0) {
            modifier3 = modifier;
            i |= composerA.s(modifier) ? 256 : 128;
        } else {
            modifier3 = modifier;
        }
        // 0x93 keeps bit 0 and the low bit of each slot, and 146 is 2|16|128. With title 2,
        // description 16 and modifier 128, i is 146 and composerA.f decides from i & 1; a title of
        // 4 gives 148 & 0x93 = 144, so true is passed.
        if (composerA.f((i & 0x93) != 146, i & 1)) {
            if (defaultsStarted != 0) {
                modifier3 = androidx.compose.ui.b.a_4;
            }
            if (ComposerKt.j()) {
                ComposerKt.m(-986922900, i, -1, "sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.widget.RecommendedProductsError (RecommendedProductsError.kt:28)");
            }
            // Column holding the title, a spacer and the description.
            androidx.compose.ui.b modifierM = PaddingKt.m(modifier3, Dp.m(24.0F));
            MeasurePolicy measurePolicy = ColumnKt.a(Arrangement.a.c(), Alignment.a_4.g(), composerA, 54);
            int compositeKeyHash = Long.hashCode(ComposablesKt.b(composerA, 0));
            CompositionLocalMap compositionLocalMapQ = composerA.g();
            androidx.compose.ui.b modifierE = ComposedModifierKt.e(composerA, modifierM);
            ComposeUiNode.Companion companion = ComposeUiNode.s0;
            Callback3 constructor = companion.b();
            if (composerA.B() == null) {
                ComposablesKt.d();
            }
            composerA.k();
            if (composerA.z()) {
                composerA.Q(constructor);
            } else {
                composerA.h();
            }
            Composer updater = Updater.b(composerA);
            Updater.e(updater, measurePolicy, companion.d());
            Updater.e(updater, compositionLocalMapQ, companion.f());
            Updater.e(updater, compositeKeyHash, companion.c());
            Updater.d(updater, companion.a());
            Updater.e(updater, modifierE, companion.e());
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.a;
            // i & 0xe gives title its own slot; description gets i >> 3 & 0xe, which moves its
            // slot down, so 32 becomes 4.
            androidx.compose.ui.text.b titleText = (androidx.compose.ui.text.b) title.invoke(composerA, i & 0xe);
            AppTheme appTheme = AppTheme.INSTANCE;
            int themeStable = AppTheme.$stable;
            long titleColor = appTheme.getColors(composerA, themeStable).getContentColor();
            TextStyle titleStyle = appTheme.getTypography(composerA, themeStable).getTitleStyle();
            androidx.compose.ui.text.font.p fontWeight = androidx.compose.ui.text.font.p.c.g();
            TextOverflow.a overflow = TextOverflow.a;
            // Title alone passes fontWeight, so its default mask 241594 lacks the bit 64 that the
            // description's 241658 keeps.
            TextKt.k(titleText, null, titleColor, null, 0L, null, fontWeight, null, 0L, null, null, 0L, overflow.b(), false, 4, 0, null, null, titleStyle, composerA,
                    1572864, 24960, 241594);
            SpacerKt.a(SizeKt.h(androidx.compose.ui.b.a_4, Dp.m(16.0F)), composerA, 6);
            androidx.compose.ui.text.b descriptionText = (androidx.compose.ui.text.b) description.invoke(composerA, i >> 3 & 0xe);
            long descriptionColor = appTheme.getColors(composerA, themeStable).getContentColor();
            TextStyle descriptionStyle = appTheme.getTypography(composerA, themeStable).getBodyStyle();
            TextKt.k(descriptionText, null, descriptionColor, null, 0L, null, null, null, 0L, null, null, 0L, overflow.b(), false, 4, 0, null, null, descriptionStyle,
                    composerA, 0, 24960, 241658);
            composerA.j();
            if (ComposerKt.j()) {
                ComposerKt.l();
            }
        } else {
            composerA.n();
        }
        // Re-run this composable when its scope is invalidated.
        RecomposeScope recomposeScopeC = composerA.C();
        if (recomposeScopeC != null) {
            androidx.compose.ui.b modifier2 = modifier3;
            // modifier2 is a separate local because a lambda may capture only effectively final
            // variables, and modifier3 is reassigned above.
            recomposeScopeC.a((composer2, force) -> recomposeRecommendedProductsError(title, description, modifier2, changed, defaultMask, (Composer) composer2, (Integer) force));
        }
    }
}
