/*
 * Hosts a Compose-built recommended-products widget inside an Android view and reports its
 * measured size back through onHeightChanged. The method b reads the local density and builds
 * nothing when panoptes is null. Otherwise it picks light or dark colors, then creates a layout
 * node with FirstChildMeasurePolicy and a size-change modifier. Inside that node it wraps
 * renderWidget in ThemeProvider.f with those colors and buildTypography(). Size reports flow
 * through handleSizeChange, which posts to mainHandler and then notifyHeightChanged. Each
 * recomposition path registers a restart lambda that calls b again with the same flags.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.CompositionLocalsKt;

import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger;
import sg.com.selsadex.platform.android.panoptes.Panoptes;
import sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.config.RecommendedProductsConfig;
import sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.widget.RecommendedProductsWidgetKt;

public final class ShoppingWidgetComposeView extends AbstractComposeView {
    public final RecommendedProductsConfig config;
    public final AndroidLogger logger;
    public final Panoptes panoptes;
    /**
     * Receives the converted size as a boxed double, always on the main thread.
     */
    public final Mapper onHeightChanged;
    /**
     * Bound to the main looper, so callbacks posted by handleSizeChange run on the UI thread
     * whatever thread reports the size.
     */
    public final Handler mainHandler;
    /**
     * Holds the last integer size seen by handleSizeChange, used to drop repeated reports. It
     * starts at -1 so that any non-negative first value is reported.
     */
    public int lastMeasuredSize;

    public ShoppingWidgetComposeView(Context context, RecommendedProductsConfig config, AndroidLogger logger, Panoptes panoptes, Mapper onHeightChanged) {
        super(context, null, 0, 6, null);
        this.config = config;
        this.logger = logger;
        this.panoptes = panoptes;
        this.onHeightChanged = onHeightChanged;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.lastMeasuredSize = -1;
    }

    public static Unit restartContent(ShoppingWidgetComposeView view, int i, Composer composer, int flags) {
        // OR-ing 1 into the original flags before re-entering b sets the low bit that b passes to
        // composer.f as its second argument.
        view.b(composer, RecomposeFlags.a(i | 1));
        return Unit.a;
    }

    public static Unit restartContentWithoutPanoptes(ShoppingWidgetComposeView view, int i, Composer composer, int flags) {
        view.b(composer, RecomposeFlags.a(i | 1));
        return Unit.a;
    }

    public static final Unit renderWidget(ShoppingWidgetComposeView view, Composer composer, int i) {
        // Same gate as in b: the flag pair (i & 3) == 2 with a false result from composer.f skips
        // the body and calls composer.n instead.
        if (composer.f((i & 3) != 2, i & 1)) {
            if (ComposeTrace.j()) {
                ComposeTrace.m(1851394347, i, -1, "com.selsadex.shopping_widget.ShoppingWidgetComposeView.Content.<anonymous>.<anonymous> (ShoppingWidgetComposeView.kt:127)");
            }
            // Passes logger, config and panoptes through, with RecommendedProductsConfig.j shifted
            // left by 3 as the flags argument.
            RecommendedProductsWidgetKt.g(view.logger, view.config, view.panoptes, null, composer, RecommendedProductsConfig.j << 3, 8);
            if (ComposeTrace.j()) {
                ComposeTrace.l();
            }
        } else {
            composer.n();
        }
        return Unit.a;
    }

    // Reports the new size only when it differs from the last one, posted to the main thread.
    public static final Unit handleSizeChange(ShoppingWidgetComposeView view, Density density, IntSize size) {
        // Only the integer pulled out of the size by IntSize.f is compared, so changes to other
        // parts of the size are not reported.
        int measuredSize = IntSize.f(size.j());
        if (measuredSize == view.lastMeasuredSize) {
            return Unit.a;
        }
        view.lastMeasuredSize = measuredSize;
        // density.B0 converts the value before posting, so the main-thread callback receives the
        // converted number rather than the raw integer.
        double convertedSize = density.B0(measuredSize);
        // Clears every pending callback on this handler, so only the latest size is delivered. For
        // example, two reports of 100 and then 120 before the main loop runs result in a single
        // callback with the value converted from 120.
        view.mainHandler.removeCallbacksAndMessages(null);
        view.mainHandler.post(() -> notifyHeightChanged(view, convertedSize));
        return Unit.a;
    }

    public static final void notifyHeightChanged(ShoppingWidgetComposeView view, double height) {
        view.onHeightChanged.invoke(height);
    }

    /**
     * Composes the view content. Its structure depends on whether panoptes is present and on the
     * changed flags in i.
     */
    @Override // androidx.compose.ui.platform.AbstractComposeView
    public void b(Composer composer, final int i) {
        final int changedFlags;
        Composer startedComposer = composer.A(-643394656);
        // When bits 1–2 of i are clear, the flags are derived here; e.g. i = 0 with P(this) false
        // gives changedFlags = 2, so (2 & 3) == 2 and the gate below passes false.
        if ((i & 6) == 0) {
            changedFlags = i | (startedComposer.P(this) ? 4 : 2);
        } else {
            changedFlags = i;
        }
        if (startedComposer.f((changedFlags & 3) != 2, changedFlags & 1)) {
            if (ComposeTrace.j()) {
                ComposeTrace.m(-643394656, changedFlags, -1, "com.selsadex.shopping_widget.ShoppingWidgetComposeView.Content (ShoppingWidgetComposeView.kt:86)");
            }
            // The density captured here is also the one handleSizeChange later uses to convert
            // sizes.
            final Density density = (Density) startedComposer.d(CompositionLocalsKt.d());
            // A null panoptes composes no node at all, so the view stays empty and no size reports
            // are made. This branch registers its own restart lambda and returns before the one at
            // the end of the method.
            if (this.panoptes == null) {
                if (ComposeTrace.j()) {
                    ComposeTrace.l();
                }
                RecomposeScope earlyScope = startedComposer.C();
                if (earlyScope != null) {
                    earlyScope.a(new ComposableContent2() {
                        @Override // unnamed.ComposableContent2
                        public final Object invoke(Object composerArg, Object flagsArg) {
                            return ShoppingWidgetComposeView.restartContentWithoutPanoptes(ShoppingWidgetComposeView.this, i, (Composer) composerArg, ((Integer) flagsArg).intValue());
                        }
                    });
                    return;
                }
                return;
            }
            boolean isDark = ThemeUtils.isDark(startedComposer, 0);
            // In dark mode the base color is a fixed constant and the contrast color is
            // ColorValue.b.i(). In light mode these two roles swap, with contrastColor taking a
            // different constant.
            long baseColor = isDark ? ColorConversions.d(4279637526L) : ColorValue.b.i();
            long contrastColor = isDark ? ColorValue.b.i() : ColorConversions.d(4279900707L);
            // Both branches pass the same argument list and differ only in choosing
            // ThemeColorFactory.g for dark or n for light. baseColor fills several positions and
            // contrastColor two.
            final ThemeColors colors = isDark ? ThemeColorFactory.g(0L, 0L, 0L, 0L, 0L, ColorConversions.d(4286677384L), 0L, 0L, contrastColor, ColorConversions.d(4291312697L), 0L, 0L, 0L, baseColor, contrastColor, baseColor, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, baseColor, 0L, 0L, baseColor, 0L, 0L, -1073799969, 13, null) : ThemeColorFactory.n(0L, 0L, 0L, 0L, 0L, ColorConversions.d(4286677384L), 0L, 0L, contrastColor, ColorConversions.d(4291312697L), 0L, 0L, 0L, baseColor, contrastColor, baseColor, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, baseColor, 0L, 0L, baseColor, 0L, 0L, -1073799969, 13, null);
            androidx.compose.ui.b.a baseModifier = androidx.compose.ui.b.a;
            // The single | evaluates both P and s, so neither check is short-circuited away.
            boolean changed = startedComposer.P(this) | startedComposer.s(density);
            Object sizeCallback = startedComposer.N();
            // A new size callback is created and stored with F only when this view or the density
            // changed, or when the stored slot equals Composer.a.a(). Otherwise the stored
            // instance is reused, so the modifier keeps the same lambda across recompositions.
            if (changed || sizeCallback == Composer.a.a()) {
                sizeCallback = new Mapper() {
                    @Override // unnamed.Mapper
                    public final Object invoke(Object sizeArg) {
                        return ShoppingWidgetComposeView.handleSizeChange(ShoppingWidgetComposeView.this, density, (IntSize) sizeArg);
                    }
                };
                startedComposer.F(sizeCallback);
            }
            androidx.compose.ui.b sizedModifier = SizeChangedModifiers.a(baseModifier, (Mapper) sizeCallback);
            // FirstChildMeasurePolicy.INSTANCE is stateless, so it is stored once with no change
            // check and reused from then on.
            Object cachedPolicy = startedComposer.N();
            if (cachedPolicy == Composer.a.a()) {
                cachedPolicy = FirstChildMeasurePolicy.INSTANCE;
                startedComposer.F(cachedPolicy);
            }
            MeasurePolicy measurePolicy = (MeasurePolicy) cachedPolicy;
            startedComposer.M(-1323940314);
            int compositeKeyHash = ComposeRuntime.a(startedComposer, 0);
            CompositionContext compositionContext = startedComposer.g();
            ComposeUiNode.Companion companion = ComposeUiNode.s0;
            Callback3 nodeFactory = companion.b();
            ContentSlot contentSlot = LayoutKt.a(sizedModifier);
            // ComposeRuntime.d is called only when startedComposer.B() returns null.
            if (startedComposer.B() == null) {
                ComposeRuntime.d();
            }
            startedComposer.k();
            // The node is created from nodeFactory only when z() is true. Otherwise h() runs,
            // leaving the existing node in place.
            if (startedComposer.z()) {
                startedComposer.Q(nodeFactory);
            } else {
                startedComposer.h();
            }
            Composer nodeComposer = Updater.b(startedComposer);
            Updater.e(nodeComposer, measurePolicy, companion.d());
            Updater.e(nodeComposer, compositionContext, companion.f());
            ComposableContent2 setKeyHash = companion.c();
            // The key hash is re-stored and pushed through setKeyHash only when z() is true or the
            // stored value differs from compositeKeyHash by Intrinsics.c, which avoids redundant
            // updates on recomposition.
            if (nodeComposer.z() || !Intrinsics.c(nodeComposer.N(), Integer.valueOf(compositeKeyHash))) {
                nodeComposer.F(Integer.valueOf(compositeKeyHash));
                nodeComposer.I(Integer.valueOf(compositeKeyHash), setKeyHash);
            }
            contentSlot.invoke(SkippableUpdater.a(SkippableUpdater.b(startedComposer)), startedComposer, 0);
            startedComposer.M(2058660585);
            // The content lambda is created with key 1851394347, the same key that renderWidget
            // passes to ComposeTrace.m.
            ThemeProvider.f(colors, null, buildTypography(), ComposableLambdas.e(1851394347, true, new ComposableContent2() {
                @Override // unnamed.ComposableContent2
                public final Object invoke(Object composerArg, Object flagsArg) {
                    return ShoppingWidgetComposeView.renderWidget(ShoppingWidgetComposeView.this, (Composer) composerArg, ((Integer) flagsArg).intValue());
                }
            }, startedComposer, 54), startedComposer, 3072, 2);
            startedComposer.W();
            startedComposer.j();
            startedComposer.W();
            if (ComposeTrace.j()) {
                ComposeTrace.l();
            }
        } else {
            // Runs when the flag gate fails, before the restart lambda is still registered below.
            startedComposer.n();
        }
        // The lambda captures the original i, not changedFlags, so a restart recomputes the flags
        // from scratch.
        RecomposeScope scope = startedComposer.C();
        if (scope != null) {
            scope.a(new ComposableContent2() {
                @Override // unnamed.ComposableContent2
                public final Object invoke(Object composerArg, Object flagsArg) {
                    return ShoppingWidgetComposeView.restartContent(ShoppingWidgetComposeView.this, i, (Composer) composerArg, ((Integer) flagsArg).intValue());
                }
            });
        }
    }

    /**
     * Builds six text styles from bundled font resources. It places them in the seventh to twelfth
     * constructor positions of TypographySet, leaves every other slot null, and passes 28735 as
     * the mask.
     */
    public final TypographySet buildTypography() {
        Context context = getContext();
        androidx.compose.ui.text.font.p.a fontWeights = androidx.compose.ui.text.font.p.c;
        // Each style loads its font anew through FontLoader.a, so the semibold resource is
        // requested four times.
        androidx.compose.ui.text.font.e boldFont = FontLoader.a(context, "curator_head_st_tech_bold", fontWeights.b());
        long boldFontSize = TextUnit.e(18);
        long boldLineHeight = TextUnit.e(28);
        TextStyle2 boldStyle = new TextStyle2(0L, boldFontSize, null, null, null, boldFont, null, 0L, null, null, null, 0L, null, null, null, 0, 0, boldLineHeight, null, null, null, 0, 0, null, 16646109, null);
        Context context2 = getContext();
        androidx.compose.ui.text.font.e semiboldFont = FontLoader.a(context2, "curator_head_st_tech_semibold", fontWeights.g());
        long semiboldFontSize = TextUnit.e(18);
        long semiboldLineHeight = TextUnit.e(22);
        TextStyle2 semiboldStyle = new TextStyle2(0L, semiboldFontSize, null, null, null, semiboldFont, null, 0L, null, null, null, 0L, null, null, null, 0, 0, semiboldLineHeight, null, null, null, 0, 0, null, 16646109, null);
        Context context3 = getContext();
        androidx.compose.ui.text.font.e regularFont = FontLoader.a(context3, "curator_head_st_tech_regular", fontWeights.f());
        long regularFontSize = TextUnit.e(12);
        long regularLineHeight = TextUnit.e(16);
        TextStyle2 regularStyle = new TextStyle2(0L, regularFontSize, null, null, null, regularFont, null, 0L, null, null, null, 0L, null, null, null, 0, 0, regularLineHeight, null, null, null, 0, 0, null, 16646109, null);
        Context context4 = getContext();
        androidx.compose.ui.text.font.e semiboldTallFont = FontLoader.a(context4, "curator_head_st_tech_semibold", fontWeights.g());
        long semiboldTallFontSize = TextUnit.e(18);
        // This style differs from the semibold one above only in its line height, 22.5 built with
        // TextUnit.c instead of the integer 22.
        long semiboldTallLineHeight = TextUnit.c(22.5d);
        TextStyle2 semiboldTallStyle = new TextStyle2(0L, semiboldTallFontSize, null, null, null, semiboldTallFont, null, 0L, null, null, null, 0L, null, null, null, 0, 0, semiboldTallLineHeight, null, null, null, 0, 0, null, 16646109, null);
        Context context5 = getContext();
        androidx.compose.ui.text.font.e semiboldSmallFont = FontLoader.a(context5, "curator_head_st_tech_semibold", fontWeights.g());
        long semiboldSmallFontSize = TextUnit.e(16);
        long semiboldSmallLineHeight = TextUnit.e(22);
        TextStyle2 semiboldSmallStyle = new TextStyle2(0L, semiboldSmallFontSize, null, null, null, semiboldSmallFont, null, 0L, null, null, null, 0L, null, null, null, 0, 0, semiboldSmallLineHeight, null, null, null, 0, 0, null, 16646109, null);
        Context context6 = getContext();
        androidx.compose.ui.text.font.e regularWhiteFont = FontLoader.a(context6, "curator_head_st_tech_regular", fontWeights.f());
        long regularWhiteFontSize = TextUnit.e(12);
        long whiteColor = ColorValue.b.i();
        // Unlike the other five styles, this one sets a color from ColorValue.b.i() and passes 0L
        // for line height, with a different mask, 16777180.
        TextStyle2 regularWhiteStyle = new TextStyle2(whiteColor, regularWhiteFontSize, null, null, null, regularWhiteFont, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777180, null);
        return new TypographySet(null, null, null, null, null, null, boldStyle, semiboldStyle, regularStyle, semiboldTallStyle, semiboldSmallStyle, regularWhiteStyle, null, null, null, 28735, null);
    }
}
