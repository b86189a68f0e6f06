/*
 * Draws a radio artwork placeholder: a centred box whose modifier gets placeholderColor, clipped
 * to rounded corners when a positive size is given, holding a logo image when the name matches a
 * known station. RadioLogoArtworkContent runs its body only when an argument changed or a run is
 * forced, and otherwise skips to the group end. After the group ends it registers a restart lambda
 * through RadioLogoArtwork, which re-enters the content with the same arguments.
 */
package unnamed;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;

public abstract class RadioLogoArtworkPlaceholderKt {
    /**
     * i is the changed mask from the caller and i2 the defaults mask: bit 2 of i2 means bVar was
     * omitted and bit 4 means f was omitted.
     */
    public static final void RadioLogoArtworkContent(final String str, androidx.compose.ui.b bVar, float f, Composer composer, final int i, final int i2) {
        androidx.compose.ui.b bVar2;
        int i3 = i;
        Integer valueOf;
        androidx.compose.ui.b bVar3;
        str.getClass();
        Composer composer2 = composer.startRestartGroup(-376481287);
        // Bits of the changed mask record which arguments differ from the last composition
        if ((i & 6) == 0) {
            // The two bits for the name hold 4 when it differs from the last composition and 2
            // when it is the same.
            i3 = (composer2.changed(str) ? 4 : 2) | i;
        }
        if ((i2 & 2) != 0) {
            bVar2 = bVar;
            // An omitted modifier is marked 48, which includes the same-value bit 16, so it never
            // triggers a rerun by itself.
            i3 |= 48;
        } else {
            bVar2 = bVar;
            if ((i & 48) == 0) {
                i3 |= composer2.changed(bVar2) ? 32 : 16;
            }
        }
        if ((i2 & 4) != 0) {
            i3 |= 384;
        } else if ((i & 384) == 0) {
            i3 |= composer2.changed(f) ? 256 : 128;
        }
        // 147 picks the force bit and the same-value bit of each of the three argument fields; a
        // result of 146 means all three are same with no force, so the body is skipped, while any
        // differing argument or the force bit runs it.
        if (composer2.shouldExecute((i3 & 147) != 146, i3 & 1)) {
            if ((i2 & 2) != 0) {
                // Defaults are filled in only in the executing branch: an omitted modifier becomes
                // androidx.compose.ui.b.a_4 and an omitted corner size 0 dp.
                bVar2 = androidx.compose.ui.b.a_4;
            }
            if ((i2 & 4) != 0) {
                f = Dp.of(0.0f);
            }
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-376481287, i3, -1, "com.selsadex.amplifyplayer.v2.components.RadioLogoArtworkPlaceholder (RadioLogoArtworkPlaceholder.kt:25)");
            }
            // Matching ignores case and follows the order written, so the first matching substring
            // picks the logo; a name with none of them leaves valueOf null and the box stays
            // empty.
            boolean isMoneyFm = StringsKt.contains(str, "Money FM", true);
            int moneyFmLogo = LogoResources.logo_moneyfm;
            if (isMoneyFm) {
                valueOf = Integer.valueOf(moneyFmLogo);
            } else {
                valueOf = StringsKt.contains(str, "Kiss", true) ? Integer.valueOf(LogoResources.logo_kiss92) : StringsKt.contains(str, "ONE FM", true) ? Integer.valueOf(LogoResources.logo_onefm) : StringsKt.contains(str, "UFM", true) ? Integer.valueOf(LogoResources.logo_ufm1003) : (StringsKt.contains(str, "96.3", true) || StringsKt.contains(str, "Hao", true)) ? Integer.valueOf(LogoResources.logo_haofm) : null;
            }
            // Only a corner size above 0 dp clips to a rounded shape; at the default 0 the
            // placeholder colour is applied to the unclipped modifier.
            if (Dp.compare(f, Dp.of(0.0f)) > 0) {
                bVar3 = BackgroundKt.d(ClipModifiers.clip(bVar2, RoundedCornerShapes.of(f)), ColorValue.Companion.placeholderColor(), null, 2, null);
            } else {
                bVar3 = BackgroundKt.d(bVar2, ColorValue.Companion.placeholderColor(), null, 2, null);
            }
            MeasurePolicy measurePolicy = BoxLayoutKt.boxMeasurePolicy(Alignments.Companion.center(), false);
            int compositeKeyHash = Long.hashCode(ComposeRuntime.currentCompositeKeyHash(composer2, 0));
            CompositionContext localMap = composer2.getCurrentLocalMap();
            androidx.compose.ui.b materialized = ComposedModifierKt.e(composer2, bVar3);
            ComposeUiNode.Companion companion = ComposeUiNode.s0;
            Callback factory = companion.b();
            if (composer2.getApplier() == null) {
                ComposeRuntime.invalidApplier();
            }
            // Emits the box's layout node, creating it when the composer is inserting and reusing
            // it otherwise, then writes measure policy, locals, key hash and modifier into it.
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(factory);
            } else {
                composer2.useNode();
            }
            Composer updater = Updater.of(composer2);
            Updater.set(updater, measurePolicy, companion.d());
            Updater.set(updater, localMap, companion.f());
            Updater.set(updater, compositeKeyHash, companion.c());
            Updater.update(updater, companion.a());
            Updater.set(updater, materialized, companion.e());
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.a;
            // The two branches use different replace-group keys, so moving between having a logo
            // and having none replaces the group instead of reusing its slots.
            if (valueOf != null) {
                composer2.startReplaceGroup(-934429449);
                // The text passed with the painter is the name followed by " logo".
                ImageComposables.image(PainterPlaceholder.painterResource(valueOf.intValue(), composer2, 0), str + " logo", SizeKt.f(androidx.compose.ui.b.a_4, 0.5f), null, null, 0.0f, null, composer2, Painter.$stable | 384, 120);
                composer2.endReplaceGroup();
            } else {
                composer2.startReplaceGroup(-934233405);
                composer2.endReplaceGroup();
            }
            composer2.endNode();
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        RecomposeScope scope = composer2.endRestartGroup();
        if (scope != null) {
            final androidx.compose.ui.b bVar4 = bVar2;
            final float f3 = f;
            // The lambda captures the modifier and size after defaults were applied, so a restart
            // passes the resolved values along with the original masks.
            scope.updateScope((composerArg, changedArg) -> RadioLogoArtworkPlaceholderKt.RadioLogoArtwork(str, bVar4, f3, i, i2, (Composer) composerArg, (Integer) changedArg));
        }
    }

    public static Unit RadioLogoArtwork(String str, androidx.compose.ui.b bVar, float f, int i, int i2, Composer composer, int i3) {
        // ORs bit 1 into the changed mask before ChangedFlags.update, asking the content for a
        // forced run.
        RadioLogoArtworkContent(str, bVar, f, composer, ChangedFlags.update(i | 1), i2);
        return Unit.INSTANCE;
    }
}
