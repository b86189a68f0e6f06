/*
 * Renders a recommended product as a clickable card. Its column shows the image, brand, name, an
 * optional badge label, the price, a struck-through original price with a discount, and an
 * optional bottom button. RecommendedProduct resolves parameter change bits and defaults, caches
 * the card click handler, and hands the column body to RecommendedProductContent as a remembered
 * lambda. That body hands the button label to BadgeText in the same way. The card and the button
 * both call action with the product. RecommendedProductRestart and badgeTextLambda adapt restart
 * and lambda signatures back to these methods, and the two colour helpers switch on the dark-theme
 * check.
 */
package unnamed;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;

import java.util.Locale;

public abstract class RecommendedProductKt {
    /**
     * Adapter for the button content lambda; it forwards its arguments to BadgeText unchanged.
     */
    public static Unit badgeTextLambda(String badge, RowScope rowScope, Composer composer, int changed) {
        return BadgeText(badge, rowScope, composer, changed);
    }

    /**
     * Re-entry point registered with the restart scope. It reruns RecommendedProduct with the
     * original arguments, ORs bit 0 into the original changed value before passing it through
     * RecomposeScopeImplKt.a, and ignores force.
     */
    public static Unit RecommendedProductRestart(String badge, Product product, float imageSize, Mapper action,
            Modifier modifier, Integer imagePlaceHolder, int changed, int defaults, Composer composer, int force) {
        RecommendedProduct(badge, product, imageSize, action, modifier, imagePlaceHolder, composer,
                RecomposeScopeImplKt.a(changed | 1), defaults);
        return Unit.a;
    }

    /**
     * Column body of the card. Optional sections appear in a fixed order (brand, name, badge,
     * price, original price row), preceded by spacers of 12, 12, 8, 16 and 8 dp. When a section is
     * absent, its spacer is absent too.
     */
    public static Unit RecommendedProductContent(Integer imagePlaceHolder, Product product, float imageSize,
            String badge, Mapper action, ColumnScope column, Composer composer, int changed) {
        // Only the column slot of changed (mask 6) is filled here; the other values arrive
        // captured by the lambda, not as slots.
        if ((changed & 6) == 0) {
            changed |= composer.s(column) ? 4 : 2;
        }
        // composer.f receives false only when (changed & 0x13) == 18, meaning bit 0 is clear and
        // bits 1 and 4 are both set. When it returns false, composer.n runs instead of the body.
        if (composer.f((changed & 0x13) != 18, changed & 1)) {
            if (ComposerKt.j()) {
                // The key -1944715164 is the same one RecommendedProduct passes to
                // rememberComposableLambda for this body.
                ComposerKt.m(-1944715164, changed, -1,
                        "sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.widget.RecommendedProduct.<anonymous> (RecommendedProduct.kt:54)");
            }
            Painter painter;
            // Every branch, empty ones included, is bracketed by composer.t with its own integer
            // key and then composer.q, so both sides of each condition make one matched pair of
            // calls.
            if (imagePlaceHolder == null) {
                composer.t(-195514007);
                composer.q();
                painter = null;
            } else {
                composer.t(-195514006);
                painter = PainterPlaceholder.painterResource(imagePlaceHolder.intValue(), composer, 0);
                composer.q();
            }
            // ImageSource pairs the URL with baseline_downloading_24 in every case. The painter,
            // null when no placeholder id is given, is passed separately in two argument
            // positions.
            ImageSource imageSource = new ImageSource(product.getImageUrl(), Drawables.baseline_downloading_24);
            ContentScale contentScale = ContentScale.a_4.e();
            Modifier.Companion companion = Modifier.Companion;
            Modifier sizeModifier = SizeKt.h(companion, imageSize);
            ColorValue.Companion palette = ColorValue.Companion;
            Modifier imageModifier = SizeKt.g(BackgroundKt.d(sizeModifier, palette.getWhite(), null, 2, null), 0.0F, 1,
                    null);
            int imageChanged = ImageSource.$stable | 0x180;
            int painterStable = Painter.$stable;
            RemoteImageKt.RemoteImage(imageSource, imageModifier, contentScale, false, null, null, painter, painter,
                    composer, painterStable << 21 | (imageChanged | painterStable << 18), 56);
            if (!StringsKt.r0(product.getBrand())) {
                composer.t(-194646409);
                SpacerKt.Spacer(SizeKt.h(companion, Dp.m(12.0F)), composer, 6);
                // Locale.ROOT gives locale-independent upper-casing, so a device language such as
                // Turkish does not change how letters like i are converted.
                String brand = product.getBrand().toUpperCase(Locale.ROOT);
                TextStyle style = TypographyHolder.INSTANCE.typography(composer, TypographyHolder.$stable).getCaption();
                TextKt.j(brand, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.a.b(), false, 1, 0,
                        null, style, composer, 0, 24960, 110590);
                composer.q();
            } else {
                composer.t(-194362914);
                composer.q();
            }
            if (!StringsKt.r0(product.getName())) {
                composer.t(-194304975);
                SpacerKt.Spacer(SizeKt.h(companion, Dp.m(12.0F)), composer, 6);
                String name = product.getName();
                TextStyle style = TypographyHolder.INSTANCE.typography(composer, TypographyHolder.$stable).getBody();
                TextKt.j(name, null, 0L, null, 0L, null, FontWeight.Companion.g(), null, 0L, null, null, 0L,
                        TextOverflow.a.b(), false, 2, 0, null, style, composer, 1572864, 24960, 110526);
                composer.q();
            } else {
                composer.t(-193984962);
                composer.q();
            }
            if (product.hasBadge()) {
                composer.t(-193919366);
                SpacerKt.Spacer(SizeKt.h(companion, Dp.m(8.0F)), composer, 6);
                // hasBadge and getBadge are checked separately: a null badge still renders, as an
                // empty label.
                String badgeLabel = product.getBadge();
                String upperBadge;
                if (badgeLabel != null) {
                    upperBadge = badgeLabel.toUpperCase(Locale.ROOT);
                } else {
                    upperBadge = null;
                }
                String badgeText = upperBadge == null ? "" : upperBadge;
                // The background colour comes from BadgeBackgroundColor and the text colour from
                // BadgeTextColor, so both follow the same dark-theme check.
                Modifier badgeModifier = PaddingKt.m(
                        BackgroundKt.d(ClipKt.a(companion, RoundedCornerShapeKt.c(Dp.m(8.0F))),
                                BadgeBackgroundColor(composer, 0), null, 2, null),
                        Dp.m(8.0F));
                TextStyle style = TypographyHolder.INSTANCE.typography(composer, TypographyHolder.$stable).getBadge();
                TextKt.j(badgeText, badgeModifier, BadgeTextColor(composer, 0), null, 0L, null, FontWeight.Companion.g(),
                        null, 0L, null, null, 0L, TextOverflow.a.b(), false, 1, 0, null, style, composer, 1572864, 24960,
                        110520);
                composer.q();
            } else {
                composer.t(-193361986);
                composer.q();
            }
            String price = product.getPrice();
            if (!StringsKt.r0(price)) {
                composer.t(-193254788);
                SpacerKt.Spacer(SizeKt.h(companion, Dp.m(16.0F)), composer, 6);
                TextStyle style = TypographyHolder.INSTANCE.typography(composer, TypographyHolder.$stable).getBody();
                TextKt.j(price, null, 0L, null, 0L, null, FontWeight.Companion.b(), null, 0L, null, null, 0L,
                        TextOverflow.a.b(), false, 1, 0, null, style, composer, 1572864, 24960, 110526);
                composer.q();
            } else {
                composer.t(-192945346);
                composer.q();
            }
            String originalPrice = product.getOriginalPrice();
            if (!StringsKt.r0(originalPrice)) {
                composer.t(-192797352);
                SpacerKt.Spacer(SizeKt.h(companion, Dp.m(8.0F)), composer, 6);
                // The original price and the discount share one row built inline. composer.k here
                // pairs with composer.j after the discount. In between, the factory is passed to
                // composer.Q on one branch of composer.z and composer.h is called on the other,
                // then Updater applies the measure policy, local map, hash and modifier.
                Alignment.c verticalAlignment = Alignment.a_4.i();
                MeasurePolicy measurePolicy = RowColumnPolicy.measurePolicy(ArrangementFactory.INSTANCE.getStart(),
                        verticalAlignment, composer, 48);
                int hashCode = Long.hashCode(ComposablesKt.b(composer, 0));
                CompositionLocalMap localMap = composer.g();
                Modifier rowModifier = ComposedModifierKt.e(composer, companion);
                ComposeUiNode.Companion node = ComposeUiNode.Companion;
                Callback3 factory = node.b();
                if (composer.B() == null) {
                    ComposablesKt.d();
                }
                composer.k();
                if (composer.z()) {
                    composer.Q(factory);
                } else {
                    composer.h();
                }
                Composer updater = Updater.b(composer);
                Updater.e(updater, measurePolicy, node.d());
                Updater.e(updater, localMap, node.f());
                Updater.e(updater, hashCode, node.c());
                Updater.d(updater, node.a());
                Updater.e(updater, rowModifier, node.e());
                RowScopeInstance rowScope = RowScopeInstance.a;
                TypographyHolder theme = TypographyHolder.INSTANCE;
                int themeStable = TypographyHolder.$stable;
                long priceColor = theme.colors(composer, themeStable).getSecondaryText();
                // Original price is drawn with a line through it.
                TextStyle struckStyle = TextStyle.c(theme.typography(composer, themeStable).getBody(), 0L, 0L, null, null,
                        null, null, null, 0L, null, null, null, 0L, TextDecoration.b.a(), null, null, 0, 0, 0L, null, null,
                        null, 0, 0, null, 16773119, null);
                FontWeight.Companion fontWeights = FontWeight.Companion;
                FontWeight weight = fontWeights.g();
                TextOverflow.a overflow = TextOverflow.a;
                TextKt.j(originalPrice, null, priceColor, null, 0L, null, weight, null, 0L, null, null, 0L, overflow.b(),
                        false, 1, 0, null, struckStyle, composer, 1572864, 24960, 110522);
                SpacerKt.Spacer(SizeKt.t(companion, Dp.m(8.0F)), composer, 6);
                // A null discount shows as an empty string, but the row still appears, because
                // only the original price is tested.
                String discount = product.getDiscount();
                String discountText = (discount == null ? "" : discount).toUpperCase(Locale.ROOT);
                long discountColor = theme.colors(composer, themeStable).getHighlight();
                TextStyle discountStyle = theme.typography(composer, themeStable).getBody();
                TextKt.j(discountText, null, discountColor, null, 0L, null, fontWeights.e(), null, 0L, null, null, 0L,
                        overflow.b(), false, 1, 0, null, discountStyle, composer, 1572864, 24960, 110522);
                composer.j();
                composer.q();
            } else {
                composer.t(-191776770);
                composer.q();
            }
            // This spacer, built from the column scope with 1.0F, sits between the product details
            // and the button.
            SpacerKt.Spacer(ColumnScope.b(column, companion, 1.0F, false, 2, null), composer, 0);
            // The button depends on the badge parameter, not on the product's own badge, so the
            // badge pill and the button label can come from different strings.
            if (!StringsKt.r0(badge)) {
                composer.t(-191648523);
                RoundedCornerShape buttonShape = RoundedCornerShapeKt.c(Dp.m(0.0F));
                ButtonColors buttonColors = ButtonColors.d(ButtonDefaults.a.d(composer, ButtonDefaults.r),
                        palette.getOutline(), 0L, 0L, 0L, 14, null);
                Modifier buttonModifier = PaddingKt.q(SizeKt.g(companion, 0.0F, 1, null), 0.0F, Dp.m(24.0F), 0.0F, 0.0F,
                        13, null);
                // This body has no change slots for action and product, so it asks composer.s
                // about each. The cached lambda from composer.N is replaced and stored with
                // composer.F when either check is true or when the stored value equals
                // Composer.a_4.a().
                boolean invalid = composer.s(action) | composer.s(product);
                Object onClick = composer.N();
                if (invalid || onClick == Composer.a_4.a()) {
                    onClick = (Callback3) () -> RecommendedProductInvoke(action, product);
                    composer.F(onClick);
                }
                // The button label comes from BadgeText through a remembered lambda keyed
                // -1126123860, the same key BadgeText reports.
                ButtonKt.f((Callback3) onClick, buttonModifier, false, buttonShape, buttonColors, null, null, null, null,
                        ComposableLambdas.rememberComposableLambda(-1126123860, true,
                        (TriFunction) (scope, innerComposer, innerChanged) -> badgeTextLambda(badge, (RowScope) scope,
                                (Composer) innerComposer, (Integer) innerChanged),
                        composer, 54), composer, 805306416, 484);
                composer.q();
            } else {
                composer.t(-190891906);
                composer.q();
            }
            if (ComposerKt.j()) {
                ComposerKt.l();
            }
        } else {
            composer.n();
        }
        return Unit.a;
    }

    /**
     * Each parameter owns a slot in changed: badge 0x6, product 0x30, imageSize 0x180, action
     * 0xC00, modifier 0x6000 and placeholder 0x30000, with bit 0 kept separate. A slot that is
     * zero on entry is filled here with its higher value (4, 32, 256, 2048, 16384, 131072) or its
     * lower value (2, 16, 128, 1024, 8192, 65536), depending on the composer check. A defaulted
     * parameter gets its whole slot set.
     */
    public static final void RecommendedProduct(String badge, Product product, float imageSize, Mapper action,
            Modifier modifier, Integer imagePlaceHolder, Composer composer, int changed, int defaults) {
        int dirty = changed;
        Composer restartComposer = composer.A(-1290830097);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.s(badge) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.s(product) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // imageSize is a float, so it goes through composer.w, while the object parameters use
            // composer.s and action uses composer.P.
            dirty |= restartComposer.w(imageSize) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.P(action) ? 2048 : 1024;
        }
        int modifierDefault = defaults & 0x10;
        Modifier currentModifier;
        // Bit 0x10 of defaults marks modifier as omitted and bit 0x20 marks imagePlaceHolder. The
        // actual default values are substituted only inside the body branch below.
        if (modifierDefault != 0) {
            dirty |= 0x6000;
            currentModifier = modifier;
        } else if ((changed & 0x6000) == 0) {
            currentModifier = modifier;
            dirty |= restartComposer.s(modifier) ? 16384 : 8192;
        } else {
            currentModifier = modifier;
        }
        int placeholderDefault = defaults & 0x20;
        Integer currentPlaceholder;
        if (placeholderDefault != 0) {
            dirty |= 0x30000;
            currentPlaceholder = imagePlaceHolder;
        } else if ((0x30000 & changed) == 0) {
            currentPlaceholder = imagePlaceHolder;
            dirty |= restartComposer.s(imagePlaceHolder) ? 131072 : 65536;
        } else {
            currentPlaceholder = imagePlaceHolder;
        }
        int noChange = 0;
        // 0x12493 keeps bit 0 and the lower bit of each slot. The masked value equals 0x12492
        // (74898) only when bit 0 is clear and every slot holds its lower value, for example dirty
        // = 2|16|128|1024|8192|65536. In that case composer.f receives false.
        if (restartComposer.f((0x12493 & dirty) != 74898, dirty & 1)) {
            currentModifier = modifierDefault != 0 ? Modifier.Companion : currentModifier;
            if (placeholderDefault != 0) {
                currentPlaceholder = null;
            }
            if (ComposerKt.j()) {
                ComposerKt.m(-1290830097, dirty, -1,
                        "sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.widget.RecommendedProduct (RecommendedProduct.kt:46)");
            }
            RoundedCornerShape shape = RoundedCornerShapeKt.c(Dp.m(0.0F));
            CardColors cardColors = CardDefaults.a.g(restartComposer, CardDefaults.b);
            BorderStroke border = new BorderStroke(Dp.m(0.0F), new SolidColor(ColorValue.Companion.getOutline(), null),
                    null);
            // The card click handler is rebuilt only when the action slot is 2048 or the product
            // slot is 32, the higher values set above, or when composer.N returns
            // Composer.a_4.a(). Otherwise the stored lambda is reused, because it captures only
            // action and product.
            int invalid = ((dirty & 0x1c00) == 2048 ? 1 : 0) | ((dirty & 0x70) == 32 ? 1 : noChange);
            Object onClick = restartComposer.N();
            if (invalid != 0 || onClick == Composer.a_4.a()) {
                onClick = (Callback3) () -> RecommendedProductCallback(action, product);
                restartComposer.F(onClick);
            }
            Callback3 clickHandler = (Callback3) onClick;
            Integer placeholder = currentPlaceholder;
            // dirty >> 9 & 0x70 moves the modifier slot (0x6000) to 0x30, the second-argument
            // slot, which matches currentModifier's position in CardKt.c. For example, 0x4000
            // becomes 0x20.
            CardKt.c(clickHandler, currentModifier, false, shape, cardColors, null, border, null,
                    ComposableLambdas.rememberComposableLambda(-1944715164, true,
                    (TriFunction) (column, innerComposer, innerChanged) -> RecommendedProductContent(placeholder, product,
                            imageSize, badge, action, (ColumnScope) column, (Composer) innerComposer,
                            (Integer) innerChanged), restartComposer, 54), restartComposer, dirty >> 9 & 0x70 | 0x6180000,
                    164);
            if (ComposerKt.j()) {
                ComposerKt.l();
            }
        } else {
            restartComposer.n();
        }
        // When composer.C returns a scope, it receives a lambda that replays the call through
        // RecommendedProductRestart. The lambda uses the original changed and defaults, not dirty,
        // and captures the resolved modifier and placeholder.
        ScopeUpdateScope updateScope = restartComposer.C();
        if (updateScope != null) {
            Modifier finalModifier = currentModifier;
            Integer finalPlaceholder = currentPlaceholder;
            updateScope.a((nextComposer, force) -> RecommendedProductRestart(badge, product, imageSize, action,
                    finalModifier, finalPlaceholder, changed, defaults, (Composer) nextComposer, (Integer) force));
        }
    }

    /**
     * Card click target; RecommendedProductInvoke below does the same for the button.
     */
    public static final Unit RecommendedProductCallback(Mapper action, Product product) {
        action.invoke(product);
        return Unit.a;
    }

    public static final Unit RecommendedProductInvoke(Mapper action, Product product) {
        action.invoke(product);
        return Unit.a;
    }

    public static final Unit BadgeText(String badge, RowScope rowScope, Composer composer, int changed) {
        // Button label text, upper-cased with Locale.ROOT. Only bits 0x11 of changed are tested,
        // and composer.f receives false when they equal 16.
        if (composer.f((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.m(-1126123860, changed, -1,
                        "sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.widget.RecommendedProduct.<anonymous>.<anonymous> (RecommendedProduct.kt:163)");
            }
            String label = badge.toUpperCase(Locale.ROOT);
            Modifier labelModifier = PaddingKt.m(Modifier.Companion, Dp.m(8.0F));
            TextStyle style = TypographyHolder.INSTANCE.typography(composer, TypographyHolder.$stable).getButton();
            TextKt.j(label, labelModifier, 0L, null, 0L, null, FontWeight.Companion.g(), null, 0L, null, null, 0L,
                    TextOverflow.a.b(), false, 1, 0, null, style, composer, 1572912, 24960, 110524);
            if (ComposerKt.j()) {
                ComposerKt.l();
            }
        } else {
            composer.n();
        }
        return Unit.a;
    }

    public static final long BadgeBackgroundColor(Composer composer, int changed) {
        if (ComposerKt.j()) {
            ComposerKt.m(-1097143072, changed, -1,
                    "sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.widget.badgeBackgroundColor (RecommendedProduct.kt:178)");
        }

        // The dark theme uses white; otherwise a fixed ARGB value is converted by Colors.fromArgb.
        long color = DarkTheme.isSystemInDarkTheme(composer, 0) ? ColorValue.Companion.getWhite()
                : Colors.fromArgb(4291312697L);

        if (ComposerKt.j()) {
            ComposerKt.l();
        }

        return color;
    }

    public static final long BadgeTextColor(Composer composer, int changed) {
        if (ComposerKt.j()) {
            ComposerKt.m(1825954399, changed, -1,
                    "sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.widget.badgeTextColor (RecommendedProduct.kt:188)");
        }

        // The dark theme gives black text on the white badge background; otherwise the text is
        // white.
        long color = DarkTheme.isSystemInDarkTheme(composer, 0) ? ColorValue.Companion.getBlack()
                : ColorValue.Companion.getWhite();

        if (ComposerKt.j()) {
            ComposerKt.l();
        }

        return color;
    }
}
