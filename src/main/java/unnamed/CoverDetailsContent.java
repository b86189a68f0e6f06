/*
 * Renders an e-paper edition cover with Jetpack Compose and Coil. EPaperCover fills in defaults
 * for any parameter flagged in $default, builds an ImageRequest from a URL or a local file path,
 * picks a three-stop shimmer gradient for the current theme, and creates one MutableState of
 * ImageState; all of these go into EPaperCoverContent inside SurfaceUtils.bodySurface.
 * EPaperCoverContent lays out a date header, the cover image with a button over it, and an
 * optional download badge. Coil's state callback writes the ImageState through updateImageState,
 * and imageContentSlot reads it so that EPaperCoverImageContent shows either the cover or a
 * shimmer placeholder. Cover clicks reach onEventHandler as EventType.EPAPER_COVER_CLICKED with a
 * null value, and header clicks run onClick.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.gestures.TapGestureDetectorKt;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.IntrinsicKt;
import androidx.compose.foundation.layout.IntrinsicSize;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.InspectionModeKt;

import coil.compose.AsyncImagePainter;

import java.io.File;
import java.util.Locale;

import sg.com.selsadex.platform.android.epaper.events.EventType;
import sg.com.selsadex.platform.android.epaper.ui.data.ImageState;

/**
 * Every member is static; the class is abstract, so it cannot be instantiated itself.
 */
public abstract class CoverDetailsContent {

    /**
     * Passes the main and alternate primary colours from the spec to selector.resolve and unboxes
     * the Color2 held by the returned state into a packed long. The secondary and tertiary
     * variants below work the same way on their own pair of spec colours.
     */
    public static final long getPrimaryTextColor(ColorSchemeSelector selector, CoverShapeSpec spec) {
        return unwrapPrimaryColor(selector.resolve(spec.getPrimaryText(), spec.getPrimaryTextAlt()));
    }

    public static final long getSecondaryTextColor(ColorSchemeSelector selector, CoverShapeSpec spec) {
        return unwrapSecondaryColor(selector.resolve(spec.getSecondaryText(), spec.getSecondaryTextAlt()));
    }

    public static final long getTertiaryTextColor(ColorSchemeSelector selector, CoverShapeSpec spec) {
        return unwrapTertiaryColor(selector.resolve(spec.getTertiaryText(), spec.getTertiaryTextAlt()));
    }

    /**
     * Body of the surface lambda built in EPaperCover. It emits an outer box that holds a column
     * (date header, then an image area box with the cover and the button), followed by the
     * download badge. Every argument is captured from EPaperCover, so this runs again whenever
     * bodySurface calls the lambda.
     */
    public static UnitInstance EPaperCoverContent(Modifier modifier, CoverColorScheme colors,
            boolean offlineDownloadFinished, CoverHeader header, CoverTypography typography, CoverShapeSpec shapes,
            Action onClick, ImageRequest imageRequest, CoverSectionSpec sectionSpec, Locale locale,
            CoverActions actions, Action2 uikitContentEventHandler, MutableState imageState, GradientColors gradient,
            Action2 onEventHandler, Composer $composer, int $changed) {
        // Bits 0 and 1 of $changed are masked; the first argument is false only when they read
        // exactly 2 (bit 1 set, bit 0 clear). In every other case the layout below is emitted;
        // otherwise the else branch at the end runs.
        if ($composer.f(($changed & 3) != 2, $changed & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(896365422, $changed, -1,
                        "sg.com.selsadex.platform.android.epaper.ui.component.EPaperCover.<anonymous> (EPaperCover.kt:160)");
            }
            // The outer box takes the caller's modifier, and its background colour comes from
            // getBackgroundColor, given the theme colours and the cover's own colour scheme.
            Modifier backgroundModifier = BackgroundKt.d(SizeKt.g(modifier, 0.0F, 1, null),
                    EPaperCoverScreenKt.getBackgroundColor(CoverTheme.INSTANCE.colors($composer, 6), colors), null, 2,
                    null);
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy boxPolicy = BoxLayoutKt.maybeCachedBoxMeasurePolicy(alignment.e(), false);
            // The composite key hash is a long, and it is folded to an int before it is handed to
            // the updater.
            int compositeKeyHash = Long.hashCode(ComposeRuntime.currentCompositeKeyHash($composer, 0));
            CompositionLocalMap localMap = $composer.g();
            Modifier materialized = ComposedModifierKt.e($composer, backgroundModifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Action constructor = nodeCompanion.b();
            // A null from composer.B() sends control to ComposeRuntime.invalidApplier() before any
            // node is emitted.
            if ($composer.B() == null) {
                ComposeRuntime.invalidApplier();
            }
            $composer.k();
            if ($composer.z()) {
                $composer.Q(constructor);
            } else {
                $composer.h();
            }
            // The five updater calls pair each value (measure policy, local map, key hash,
            // materialized modifier) with its own nodeCompanion getter. The same sequence is
            // repeated for the column and the image-area box below, so a change to one should be
            // mirrored in the others.
            Composer boxUpdater = Updater.b($composer);
            Updater.e(boxUpdater, boxPolicy, nodeCompanion.d());
            Updater.e(boxUpdater, localMap, nodeCompanion.f());
            Updater.e(boxUpdater, compositeKeyHash, nodeCompanion.c());
            Updater.d(boxUpdater, nodeCompanion.a());
            Updater.e(boxUpdater, materialized, nodeCompanion.e());
            BoxScope boxScope = BoxScopeInstance.INSTANCE;
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The column uses its own modifier built from Modifier.Companion, not the caller's,
            // because the caller's modifier is already on the outer box.
            Modifier columnModifier = SizeKt.x(modifierCompanion, null, false, 3, null);
            MeasurePolicy columnPolicy = BoxMeasurePolicies.columnMeasurePolicy(Arrangement.INSTANCE.g(), alignment.k(),
                    $composer, 0);
            int columnKeyHash = Long.hashCode(ComposeRuntime.currentCompositeKeyHash($composer, 0));
            CompositionLocalMap columnLocalMap = $composer.g();
            Modifier columnMaterialized = ComposedModifierKt.e($composer, columnModifier);
            Action columnConstructor = nodeCompanion.b();
            if ($composer.B() == null) {
                ComposeRuntime.invalidApplier();
            }
            $composer.k();
            if ($composer.z()) {
                $composer.Q(columnConstructor);
            } else {
                $composer.h();
            }
            Composer columnUpdater = Updater.b($composer);
            Updater.e(columnUpdater, columnPolicy, nodeCompanion.d());
            Updater.e(columnUpdater, columnLocalMap, nodeCompanion.f());
            Updater.e(columnUpdater, columnKeyHash, nodeCompanion.c());
            Updater.d(columnUpdater, nodeCompanion.a());
            Updater.e(columnUpdater, columnMaterialized, nodeCompanion.e());
            ColumnScope columnScope = ColumnScopeInstance.INSTANCE;
            // The header gets 20 dp in the second of the four padding slots, with the other three
            // left at 0.
            Modifier dateModifier = columnScope.c(
                    PaddingModifiers.paddingWithDefaults(modifierCompanion, 0.0F, Dp.m(20.0F), 0.0F, 0.0F, 13, null),
                    alignment.g());
            // A new click lambda is built when composer.s(onClick) is true or when the slot read
            // equals Composer.Companion.a(). Otherwise the value read from the slot is used again,
            // so the header's click modifier only sees a new object when onClick changes.
            boolean onClickChanged = $composer.s(onClick);
            Object onDateClick = $composer.N();
            if (onClickChanged || onDateClick == Composer.Companion.a()) {
                onDateClick = (Action) () -> runAction(onClick);
                $composer.F(onDateClick);
            }
            // The date header itself has no click handling; the click comes only from the modifier
            // built here.
            EPaperCoverDateComponent(header, typography, shapes,
                    ClickableKt.q(dateModifier, false, null, null, null, (Action) onDateClick, 15, null), $composer, 0, 0);
            // The image area is padded by 40 dp in the fourth padding slot, which leaves room
            // under it inside the column.
            Modifier imageAreaModifier = columnScope.c(
                    PaddingModifiers.paddingWithDefaults(modifierCompanion, 0.0F, 0.0F, 0.0F, Dp.m(40.0F), 7, null),
                    alignment.g());
            MeasurePolicy imageAreaPolicy = BoxLayoutKt.maybeCachedBoxMeasurePolicy(alignment.o(), false);
            int imageAreaKeyHash = Long.hashCode(ComposeRuntime.currentCompositeKeyHash($composer, 0));
            CompositionLocalMap imageAreaLocalMap = $composer.g();
            Modifier imageAreaMaterialized = ComposedModifierKt.e($composer, imageAreaModifier);
            Action imageAreaConstructor = nodeCompanion.b();
            if ($composer.B() == null) {
                ComposeRuntime.invalidApplier();
            }
            $composer.k();
            if ($composer.z()) {
                $composer.Q(imageAreaConstructor);
            } else {
                $composer.h();
            }
            Composer imageAreaUpdater = Updater.b($composer);
            Updater.e(imageAreaUpdater, imageAreaPolicy, nodeCompanion.d());
            Updater.e(imageAreaUpdater, imageAreaLocalMap, nodeCompanion.f());
            Updater.e(imageAreaUpdater, imageAreaKeyHash, nodeCompanion.c());
            Updater.d(imageAreaUpdater, nodeCompanion.a());
            Updater.e(imageAreaUpdater, imageAreaMaterialized, nodeCompanion.e());
            // The image and the button both take their alignment from the scope of the image-area
            // box, using alignment.e() and alignment.b() respectively.
            Modifier imageModifier = boxScope.b(modifierCompanion, alignment.e());
            // Only the slot sentinel is checked here, with no parameter, because the callback
            // captures only imageState, which is itself kept in a slot by EPaperCover and stays
            // the same object.
            Object onImageState = $composer.N();
            Composer.Companion composerCompanion = Composer.Companion;
            if (onImageState == composerCompanion.a()) {
                onImageState = (Action1) state -> onImageStateChanged(imageState, (AsyncImagePainter.State) state);
                $composer.F(onImageState);
            }
            // The request, the image modifier, the state callback and a content lambda are handed
            // to Coil. The content lambda forwards to renderImageContentSlot, which reads
            // imageState, so the slot follows each Loading, Success or failure state written by
            // the callback.
            coil.compose.e.b(imageRequest, null, imageModifier, null, (Action1) onImageState, null, null, 0.0F, null, 0,
                    false, null,
                    ComposableLambdas.rememberComposableLambda(920384842, true,
                    (Action3) (scope, slotComposer, slotChanged) -> renderImageContentSlot(imageState, sectionSpec,
                    gradient, header, onEventHandler, (SubcomposeAsyncImageScope) scope, (Composer) slotComposer,
                    (Integer) slotChanged), $composer, 54), $composer, 24624, 384, 4072);
            Modifier buttonModifier = boxScope.b(modifierCompanion, alignment.b());
            TextStyle buttonTextStyle = typography.getButtonTextStyle();
            CoverButtonColors buttonColors = shapes.getButtonColors();
            // The button's action captures sectionSpec, so it is rebuilt when
            // composer.s(sectionSpec) reports a change. When run, it only yields that same
            // sectionSpec through returnSectionSpec.
            boolean sectionSpecChanged = $composer.s(sectionSpec);
            Object onButtonClick = $composer.N();
            if (sectionSpecChanged || onButtonClick == composerCompanion.a()) {
                onButtonClick = (Action) () -> returnSectionSpec(sectionSpec);
                $composer.F(onButtonClick);
            }
            EPaperCoverButtonKt.EPaperCoverButton((Action) onButtonClick, buttonModifier, locale, actions,
                    buttonTextStyle, buttonColors, uikitContentEventHandler, $composer, 0, 0);
            // These two calls follow the button, and the badge after them is positioned with the
            // outer box's scope and alignment.n().
            $composer.j();
            $composer.j();
            // When the feature flag resource is false, nothing is drawn. Each branch passes its
            // own constant key to composer.t, so the two branches are told apart.
            if (BooleanResources.booleanResource(FeatureFlagIds.epaper_show_download_state, $composer, 0)) {
                $composer.t(-1963101131);
                // The download badge stays laid out and is only made visible once the edition is downloaded.
                ImageComposables.Image(
                        PainterPlaceholder.painterResource(DrawableIds.ic_epaper_download_status_downloaded, $composer, 0),
                        null,
                        AlphaModifiers.alpha(SizeKt.o(PaddingModifiers.padding(boxScope.b(modifierCompanion, alignment.n()),
                                Dp.m(16.0F)), Dp.m(32.0F)), offlineDownloadFinished ? 1.0F : 0.0F),
                        null, null, 0.0F, null, $composer, Painter.$stable | 0x30, 120);
                $composer.q();
            } else {
                $composer.t(-1962696550);
                $composer.q();
            }
            $composer.j();
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            // This path runs when the check at the top yields false; nothing is emitted here.
            $composer.n();
        }
        return UnitInstance.INSTANCE;
    }

    /**
     * Entry composable for the cover. $changed holds the change states of the first ten parameters
     * and $changed1 those of the last six; bit k of $default marks parameter k, counted from 0, as
     * using its default. For example, 0x40 marks locale and 0x8000 marks testCoverDrawableId.
     */
    public static final void EPaperCover(String imageUrl, String imagePath, CoverHeader header, Modifier modifier,
            boolean showAsUrl, boolean offlineDownloadFinished, Locale locale, CoverColorScheme colors,
            CoverShapeSpec shapes, CoverActions actions, CoverTypography typography, Action2 uikitContentEventHandler,
            Action2 onEventHandler, Action onClick, CoverSectionSpec sectionSpec, int testCoverDrawableId,
            Composer $composer, int $changed, int $changed1, int $default) {
        // Each parameter owns three bits, starting at bit 1 for the first one. In each group, a
        // value of 1 is written when unchanged, 2 when changed and 3 for defaulted static values;
        // shifted to slot 0, these read 2, 4 and 6. Bit 0 is kept apart for the restart flag.
        int $dirty = $changed;
        int $dirty1 = $changed1;
        Composer composer = $composer.A(2106124855);
        String imageUrl2;
        // imageUrl sits in slot 0 (mask 6): it gets 4 when composer.s returns true, and 2
        // otherwise. Groups that the caller already filled in are copied as they are.
        if (($changed & 6) == 0) {
            imageUrl2 = imageUrl;
            $dirty = (composer.s(imageUrl) ? 4 : 2) | $changed;
        } else {
            imageUrl2 = imageUrl;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= composer.s(imagePath) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= composer.s(header) ? 256 : 128;
        }
        // modifier is parameter 3, so its default bit is 8, and its state group is bits 10–12
        // (0xc00 in the upper two).
        int modifierDefault = $default & 8;
        int onClickChangedFlag = 2048;
        Modifier modifier2;
        if (modifierDefault != 0) {
            // A defaulted parameter is marked with the value 3 in its group (0xc00 here). The skip
            // mask at the end reads only the lower bit of each group, so this counts as unchanged.
            $dirty |= 0xc00;
            modifier2 = modifier;
        } else if (($changed & 0xc00) == 0) {
            modifier2 = modifier;
            $dirty |= composer.s(modifier) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        int showAsUrlDefault = $default & 0x10;
        int sectionSpecSameFlag = 8192;
        if (showAsUrlDefault != 0) {
            $dirty |= 0x6000;
        } else if (($changed & 0x6000) == 0) {
            // Booleans are compared through composer.v instead of composer.s; showAsUrl lives in
            // bits 13–15.
            $dirty |= composer.v(showAsUrl) ? 16384 : 8192;
        }
        int offlineDefault = $default & 0x20;
        int drawableSameFlag = 65536;
        if (offlineDefault != 0) {
            $dirty |= 0x30000;
        } else if (($changed & 0x30000) == 0) {
            $dirty |= composer.v(offlineDownloadFinished) ? 131072 : 65536;
        }
        Locale locale1;
        if (($changed & 0x180000) == 0) {
            locale1 = locale;
            // A defaulted locale skips the comparison and gets 524288, which is the "unchanged"
            // value for slot 6 (bits 19–21). It is not marked static, because its real value is
            // filled in below.
            $dirty |= ($default & 0x40) == 0 && composer.s(locale) ? 1048576 : 524288;
        } else {
            locale1 = locale;
        }
        CoverColorScheme colors1;
        // colors (slot 7, bits 22–24) and shapes (slot 8, bits 25–27) follow the same pattern: the
        // default or an unchanged value gives the lower bit, and a changed value gives the higher
        // bit.
        if (($changed & 0xc00000) == 0) {
            int flag;
            if (($default & 0x80) == 0) {
                colors1 = colors;
                if (composer.s(colors)) {
                    flag = 8388608;
                } else {
                    flag = 4194304;
                }
            } else {
                colors1 = colors;
                flag = 4194304;
            }
            $dirty |= flag;
        } else {
            colors1 = colors;
        }
        CoverShapeSpec shapes1;
        if (($changed & 0x6000000) == 0) {
            int flag;
            if (($default & 0x100) == 0) {
                shapes1 = shapes;
                if (composer.s(shapes)) {
                    flag = 67108864;
                } else {
                    flag = 33554432;
                }
            } else {
                shapes1 = shapes;
                flag = 33554432;
            }
            $dirty |= flag;
        } else {
            shapes1 = shapes;
        }
        if (($changed & 0x30000000) == 0) {
            // actions is slot 9, in bits 28–30, which is the last group that fits in $changed.
            $dirty |= ($default & 0x200) == 0 && composer.s(actions) ? 536870912 : 268435456;
        }
        if (($changed1 & 6) == 0) {
            // typography is the first parameter carried in $changed1, so it uses slot 0 (values 2
            // and 4) there.
            $dirty1 = $changed1 | (($default & 0x400) == 0 && composer.s(typography) ? 4 : 2);
        }
        int uikitHandlerDefault = $default & 0x800;
        if (uikitHandlerDefault != 0) {
            $dirty1 |= 0x30;
        } else if (($changed1 & 0x30) == 0) {
            // The handlers and onClick are compared with composer.P, not composer.s.
            $dirty1 |= composer.P(uikitContentEventHandler) ? 32 : 16;
        }
        int onEventHandlerDefault = $default & 0x1000;
        int $dirty1Merged;
        if (onEventHandlerDefault != 0) {
            $dirty1Merged = $dirty1 | 0x180;
        } else {
            $dirty1Merged = ($changed1 & 0x180) == 0 ? $dirty1 | (composer.P(onEventHandler) ? 256 : 128) : $dirty1;
        }
        int onClickDefault = $default & 0x2000;
        if (onClickDefault != 0) {
            $dirty1Merged |= 0xc00;
        } else if (($changed1 & 0xc00) == 0) {
            $dirty1Merged |= !composer.P(onClick) ? 1024 : onClickChangedFlag;
        }
        int sectionSpecDefault = $default & 0x4000;
        if (sectionSpecDefault != 0) {
            $dirty1Merged |= 0x6000;
        } else if (($changed1 & 0x6000) == 0) {
            $dirty1Merged |= composer.s(sectionSpec) ? 16384 : sectionSpecSameFlag;
        }
        if (($changed1 & 0x30000) == 0) {
            // testCoverDrawableId is an int compared with composer.x; it occupies bits 16–18 of
            // $changed1.
            $dirty1Merged |= ($default & 0x8000) == 0 && composer.x(testCoverDrawableId) ? 131072 : drawableSameFlag;
        }
        CoverTypography typography1;
        Action onClick1;
        CoverSectionSpec sectionSpec1;
        CoverActions actions1;
        Action2 uikitContentEventHandler1;
        Action2 onEventHandler1;
        // Masking with 0x12492493 keeps bit 0 and the lower bit of each of the ten groups. The
        // result equals 306783378 (0x12492492) only if all ten are unchanged and bit 0 is clear.
        // The same applies to $changed1 with mask 0x12493 and value 74898 (0x12492) for its six
        // groups. Any difference makes the first argument true.
        if (composer.f(($dirty & 0x12492493) != 306783378 || ($dirty1Merged & 0x12493) != 74898, $dirty & 1)) {
            composer.R();
            // When bit 0 of $changed is set and composer.p() is false, the passed values are used
            // as they are, and only the state groups of defaulted parameters are cleared.
            // Otherwise, the defaults are filled in by the branch below.
            if (($changed & 1) != 0 && !composer.p()) {
                composer.n();
                // Clearing a group (for example ~0x380000 for locale) resets it to 0, so a
                // defaulted value is never reported as unchanged further down.
                if (($default & 0x40) != 0) {
                    $dirty &= ~0x380000;
                }
                if (($default & 0x80) != 0) {
                    $dirty &= 0xfe3fffff;
                }
                if (($default & 0x100) != 0) {
                    $dirty &= 0xf1ffffff;
                }
                if (($default & 0x200) != 0) {
                    $dirty &= 0x8fffffff;
                }
                if (($default & 0x400) != 0) {
                    $dirty1Merged &= ~0xe;
                }
                actions1 = actions;
                typography1 = typography;
                uikitContentEventHandler1 = uikitContentEventHandler;
                onEventHandler1 = onEventHandler;
                onClick1 = onClick;
                sectionSpec1 = sectionSpec;
                $dirty1Merged = ($default & 0x8000) != 0 ? $dirty1Merged & ~0x70000 : $dirty1Merged;
            } else {
                // Defaults: Modifier.Companion, showAsUrl true, offlineDownloadFinished false and
                // Locale.ENGLISH. The defaults for colors, shapes, actions and typography are
                // built below.
                if (modifierDefault != 0) {
                    modifier2 = Modifier.Companion;
                }
                if (showAsUrlDefault != 0) {
                    showAsUrl = true;
                }
                if (offlineDefault != 0) {
                    offlineDownloadFinished = false;
                }
                if (($default & 0x40) != 0) {
                    locale1 = Locale.ENGLISH;
                    $dirty &= ~0x380000;
                }
                if (($default & 0x80) != 0) {
                    colors1 = new CoverColorScheme(0L, 0L, 0L, 0L, 15, null);
                    $dirty &= 0xfe3fffff;
                }
                if (($default & 0x100) != 0) {
                    shapes1 = new CoverShapeSpec(null, 0L, 0L, 0L, 0L, 0L, 0L, 127, null);
                    $dirty &= 0xf1ffffff;
                }
                if (($default & 0x200) != 0) {
                    // The button data default depends on the locale resolved just above. Shifting
                    // $dirty right by 18 and masking with 0xe moves the locale's bits 19–21 down
                    // to bits 1–3, the first-parameter group expected by the callee.
                    actions1 = CommonUtilsKt.defaultEPaperCoverButtonData(locale1, composer, $dirty >> 18 & 0xe, 0);
                    $dirty &= 0x8fffffff;
                } else {
                    actions1 = actions;
                }
                if (($default & 0x400) != 0) {
                    typography1 = CoverDefaults.INSTANCE.textStyles(null, null, null, null, composer, 24576, 15);
                    $dirty1Merged &= ~0xe;
                } else {
                    typography1 = typography;
                }
                // The three default handlers are stored in slots once, so the same lambda objects
                // are reused as long as the defaults stay in effect.
                if (uikitHandlerDefault != 0) {
                    Object handler = composer.N();
                    if (handler == Composer.Companion.a()) {
                        handler = (Action2) (type, value) -> defaultUikitContentEventHandler((EventType) type,
                                (String) value);
                        composer.F(handler);
                    }
                    uikitContentEventHandler1 = (Action2) handler;
                } else {
                    uikitContentEventHandler1 = uikitContentEventHandler;
                }
                if (onEventHandlerDefault != 0) {
                    Object handler = composer.N();
                    if (handler == Composer.Companion.a()) {
                        handler = (Action2) (type, value) -> defaultOnEventHandler((EventType) type, (String) value);
                        composer.F(handler);
                    }
                    onEventHandler1 = (Action2) handler;
                } else {
                    onEventHandler1 = onEventHandler;
                }
                if (onClickDefault != 0) {
                    Object handler = composer.N();
                    if (handler == Composer.Companion.a()) {
                        handler = (Action) () -> doNothing();
                        composer.F(handler);
                    }
                    onClick1 = (Action) handler;
                } else {
                    onClick1 = onClick;
                }
                if (sectionSpecDefault != 0) {
                    // INSTANCE is static, so reading it through a null cast does not dereference
                    // the reference.
                    sectionSpec1 = ((CoverSectionSpec.Default) null).INSTANCE;
                } else {
                    sectionSpec1 = sectionSpec;
                }
                if (($default & 0x8000) != 0) {
                    testCoverDrawableId = ResourceIds.epaper_test_cover;
                    $dirty1Merged &= ~0x70000;
                }
            }
            CoverColorScheme colors2 = colors1;
            composer.H();
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(2106124855, $dirty, $dirty1Merged,
                        "sg.com.selsadex.platform.android.epaper.ui.component.EPaperCover (EPaperCover.kt:128)");
            }
            // The slot is filled only when the sentinel is read, starting at ImageState.DEFAULT.
            // The same MutableState is then written by Coil's callback and read by the content
            // slot.
            Object stateSlot = composer.N();
            if (stateSlot == Composer.Companion.a()) {
                stateSlot = StateFactories.mutableStateOfDefault(ImageState.DEFAULT, null, 2, null);
                composer.F(stateSlot);
            }
            MutableState imageState = (MutableState) stateSlot;
            // With showAsUrl false, imagePath must not be null, because new File(null) throws a
            // NullPointerException.
            Object imageData = showAsUrl ? imageUrl2 : new File(imagePath);
            composer.t(1056425559);
            // The builder takes the Context from the Android composition local, so this must run
            // inside a composition that provides it.
            ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(
                    (Context) composer.d(AndroidCompositionLocals_androidKt.c()));
            // In the layout preview the bundled test cover is shown instead.
            if ((Boolean) composer.d(InspectionModeKt.a())) {
                imageRequestBuilder.f(testCoverDrawableId);
            }
            ImageRequest.Builder dataBuilder = imageRequestBuilder.c(imageData);
            composer.q();
            ImageRequest imageRequest = dataBuilder.n("User-Agent", "Android").b();
            GradientColors gradient;
            // Both gradients have three colour stops with 0.2 at the ends. The dark theme uses a
            // separate highlight colour at 0.3 in the middle, while the light theme reuses its
            // base colour at 0.9.
            if (ThemeQueries.isDarkTheme(composer, 0)) {
                Color2[] shimmerColors = new Color2[3];
                Color2.Companion palette = Color2.Companion;
                shimmerColors[0] = Color2.box(Color2.copyDefault(palette.getDarkShimmerBase(), 0.2F, 0.0F, 0.0F, 0.0F, 14,
                        null));
                shimmerColors[1] = Color2.box(Color2.copyDefault(palette.getDarkShimmerHighlight(), 0.3F, 0.0F, 0.0F,
                        0.0F, 14, null));
                shimmerColors[2] = Color2.box(Color2.copyDefault(palette.getDarkShimmerBase(), 0.2F, 0.0F, 0.0F, 0.0F, 14,
                        null));
                gradient = GradientColorLists.of(shimmerColors);
            } else {
                Color2[] shimmerColors = new Color2[3];
                Color2.Companion palette = Color2.Companion;
                shimmerColors[0] = Color2.box(Color2.copyDefault(palette.getLightShimmerBase(), 0.2F, 0.0F, 0.0F, 0.0F,
                        14, null));
                shimmerColors[1] = Color2.box(Color2.copyDefault(palette.getLightShimmerBase(), 0.9F, 0.0F, 0.0F, 0.0F,
                        14, null));
                shimmerColors[2] = Color2.box(Color2.copyDefault(palette.getLightShimmerBase(), 0.2F, 0.0F, 0.0F, 0.0F,
                        14, null));
                gradient = GradientColorLists.of(shimmerColors);
            }
            // These copies exist because Java lambdas can only capture effectively final locals,
            // and several parameters were reassigned above.
            Modifier modifier3 = modifier2;
            boolean offlineDownloadFinished2 = offlineDownloadFinished;
            CoverTypography typography2 = typography1;
            CoverShapeSpec shapes2 = shapes1;
            Action onClick2 = onClick1;
            CoverSectionSpec sectionSpec2 = sectionSpec1;
            Locale locale2 = locale1;
            CoverActions actions2 = actions1;
            Action2 uikitContentEventHandler2 = uikitContentEventHandler1;
            Action2 onEventHandler2 = onEventHandler1;
            // Everything computed in this call goes into the surface lambda. The request and the
            // gradient are rebuilt on each run of this body, and imageState comes from its slot.
            SurfaceUtils.bodySurface(ComposableLambdas.rememberComposableLambda(896365422, true,
                    (Action2) (bodyComposer, bodyChanged) -> EPaperCoverContent(modifier3, colors2,
                    offlineDownloadFinished2, header, typography2, shapes2, onClick2, imageRequest, sectionSpec2, locale2,
                    actions2, uikitContentEventHandler2, imageState, gradient, onEventHandler2, (Composer) bodyComposer,
                    (Integer) bodyChanged), composer, 54), composer, 6);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
            colors1 = colors2;
        } else {
            // On the skipped path the incoming values are kept, so the restart lambda below gets
            // the same arguments it was last called with.
            composer.n();
            actions1 = actions;
            sectionSpec1 = sectionSpec;
            typography1 = typography;
            uikitContentEventHandler1 = uikitContentEventHandler;
            onEventHandler1 = onEventHandler;
            onClick1 = onClick;
        }
        // When composer.C() returns a scope, it receives a lambda that calls EPaperCover again
        // with the resolved values and the original $changed, $changed1 and $default.
        ScopeUpdateScope scopeUpdateScope = composer.C();
        if (scopeUpdateScope != null) {
            Modifier modifier3 = modifier2;
            boolean showAsUrl2 = showAsUrl;
            boolean offlineDownloadFinished2 = offlineDownloadFinished;
            Locale locale2 = locale1;
            CoverColorScheme colors2 = colors1;
            CoverShapeSpec shapes2 = shapes1;
            CoverActions actions2 = actions1;
            CoverTypography typography2 = typography1;
            Action2 uikitContentEventHandler2 = uikitContentEventHandler1;
            Action2 onEventHandler2 = onEventHandler1;
            Action onClick2 = onClick1;
            CoverSectionSpec sectionSpec2 = sectionSpec1;
            int testCoverDrawableId2 = testCoverDrawableId;
            scopeUpdateScope.a((restartComposer, restartChanged) -> restartEPaperCover(imageUrl, imagePath, header,
                    modifier3, showAsUrl2, offlineDownloadFinished2, locale2, colors2, shapes2, actions2, typography2,
                    uikitContentEventHandler2, onEventHandler2, onClick2, sectionSpec2, testCoverDrawableId2, $changed,
                    $changed1, $default, (Composer) restartComposer, (Integer) restartChanged));
        }
    }

    /**
     * Sets bit 0 of $changed before calling again. With that bit set, the masked value is odd and
     * can never equal the even constant at the skip check, so the first argument there is true.
     */
    public static UnitInstance restartEPaperCover(String imageUrl, String imagePath, CoverHeader header,
            Modifier modifier, boolean showAsUrl, boolean offlineDownloadFinished, Locale locale,
            CoverColorScheme colors, CoverShapeSpec shapes, CoverActions actions, CoverTypography typography,
            Action2 uikitContentEventHandler, Action2 onEventHandler, Action onClick, CoverSectionSpec sectionSpec,
            int testCoverDrawableId, int $changed, int $changed1, int $default, Composer $composer, int $force) {
        EPaperCover(imageUrl, imagePath, header, modifier, showAsUrl, offlineDownloadFinished, locale, colors, shapes,
                actions, typography, uikitContentEventHandler, onEventHandler, onClick, sectionSpec, testCoverDrawableId,
                $composer, ChangedFlags.update($changed | 1), ChangedFlags.update($changed1), $default);
        return UnitInstance.INSTANCE;
    }

    /**
     * Adapter from Coil's state callback to updateImageState.
     */
    public static UnitInstance onImageStateChanged(MutableState imageState, AsyncImagePainter.State state) {
        return updateImageState(imageState, state);
    }

    public static UnitInstance defaultUikitContentEventHandler(EventType type, String value) {
        return ignoreCoverEvent(type, value);
    }

    /**
     * Adapter from the content lambda given to Coil to imageContentSlot.
     */
    public static UnitInstance renderImageContentSlot(MutableState imageState, CoverSectionSpec sectionSpec,
            GradientColors gradient, CoverHeader header, Action2 onEventHandler, SubcomposeAsyncImageScope scope,
            Composer $composer, int $changed) {
        return imageContentSlot(imageState, sectionSpec, gradient, header, onEventHandler, scope, $composer, $changed);
    }

    public static UnitInstance defaultOnEventHandler(EventType type, String value) {
        return ignoreCoverEventAlt(type, value);
    }

    /**
     * The default handlers end here: the event type and value are dropped and nothing else
     * happens.
     */
    public static final UnitInstance ignoreCoverEvent(EventType type, String value) {
        return UnitInstance.INSTANCE;
    }

    public static final UnitInstance ignoreCoverEventAlt(EventType type, String value) {
        return UnitInstance.INSTANCE;
    }

    public static final UnitInstance doNothing() {
        return UnitInstance.INSTANCE;
    }

    /**
     * Used by the header click lambda; it only calls the given action.
     */
    public static final UnitInstance runAction(Action action) {
        action.invoke();
        return UnitInstance.INSTANCE;
    }

    /**
     * Loading maps to LOADING and Success to SUCCESS. Any other state maps to FAILED, including
     * Coil's Empty and Error, so a request that has not started also shows the failed placeholder
     * behaviour.
     */
    public static final UnitInstance updateImageState(MutableState imageState, AsyncImagePainter.State state) {
        imageState.setValue(state instanceof AsyncImagePainter.State.Loading ? ImageState.LOADING
                : state instanceof AsyncImagePainter.State.Success ? ImageState.SUCCESS : ImageState.FAILED);
        return UnitInstance.INSTANCE;
    }

    /**
     * The button click action returns this value unchanged.
     */
    public static final CoverSectionSpec returnSectionSpec(CoverSectionSpec sectionSpec) {
        return sectionSpec;
    }

    /**
     * Renders the content slot given to Coil. Only the scope parameter is tracked, in slot 0; the
     * captured values come in through the lambda.
     */
    public static final UnitInstance imageContentSlot(MutableState imageState, CoverSectionSpec sectionSpec,
            GradientColors gradient, CoverHeader header, Action2 onEventHandler, SubcomposeAsyncImageScope scope,
            Composer $composer, int $changed) {
        if (($changed & 6) == 0) {
            $changed |= $composer.s(scope) ? 4 : 2;
        }
        // Bits 0, 1 and 4 must read exactly 18 (bits 1 and 4 set, bit 0 clear) for the first
        // argument to be false.
        if ($composer.f(($changed & 0x13) != 18, $changed & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(920384842, $changed, -1,
                        "sg.com.selsadex.platform.android.epaper.ui.component.EPaperCover.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EPaperCover.kt:198)");
            }
            // The painter comes from scope.g(), and the current ImageState is read here, so a
            // change to imageState leads to this call being run again with the new state.
            EPaperCoverImageContent(scope.g(), (ImageState) imageState.getValue(), sectionSpec, gradient, header,
                    onEventHandler, null, $composer, 0, 64);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            $composer.n();
        }
        return UnitInstance.INSTANCE;
    }

    /**
     * Emits a column holding two or three text lines from the header, each horizontally aligned
     * with alignment.g() and coloured from the theme through the spec.
     */
    public static final void EPaperCoverDateComponent(CoverHeader header, CoverTypography typography,
            CoverShapeSpec shapes, Modifier modifier, Composer $composer, int $changed, int $default) {
        int $dirty = $changed;
        Composer composer = $composer.A(-136072694);
        // header, typography, shapes and modifier use slots 0–3, with the same values 2 and 4, 16
        // and 32, 128 and 256, 1024 and 2048 as in EPaperCover.
        if (($changed & 6) == 0) {
            $dirty = (composer.s(header) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= composer.s(typography) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= composer.s(shapes) ? 256 : 128;
        }
        int modifierDefault = $default & 8;
        Modifier modifier2;
        if (modifierDefault != 0) {
            $dirty |= 0xc00;
            modifier2 = modifier;
        } else if (($changed & 0xc00) == 0) {
            modifier2 = modifier;
            $dirty |= composer.s(modifier) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        // Mask 0x493 keeps bit 0 and the lower bit of the four groups; 1170 (0x492) means all four
        // are unchanged and bit 0 is clear.
        if (composer.f(($dirty & 0x493) != 1170, $dirty & 1)) {
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-136072694, $dirty, -1,
                        "sg.com.selsadex.platform.android.epaper.ui.component.EPaperCoverDateComponent (EPaperCover.kt:239)");
            }
            Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.g();
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy columnPolicy = BoxMeasurePolicies.columnMeasurePolicy(verticalArrangement, alignment.k(),
                    composer, 0);
            int compositeKeyHash = Long.hashCode(ComposeRuntime.currentCompositeKeyHash(composer, 0));
            CompositionLocalMap localMap = composer.g();
            Modifier materialized = ComposedModifierKt.e(composer, modifier2);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Action constructor = nodeCompanion.b();
            if (composer.B() == null) {
                ComposeRuntime.invalidApplier();
            }
            composer.k();
            if (composer.z()) {
                composer.Q(constructor);
            } else {
                composer.h();
            }
            Composer columnUpdater = Updater.b(composer);
            Updater.e(columnUpdater, columnPolicy, nodeCompanion.d());
            Updater.e(columnUpdater, localMap, nodeCompanion.f());
            Updater.e(columnUpdater, compositeKeyHash, nodeCompanion.c());
            Updater.d(columnUpdater, nodeCompanion.a());
            Updater.e(columnUpdater, materialized, nodeCompanion.e());
            ColumnScope columnScope = ColumnScopeInstance.INSTANCE;
            String topLine = header.getTopLine();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The top line uses the primary colour, the main line the secondary colour and the
            // extra line the tertiary colour, each resolved through the getters at the top of the
            // class.
            Modifier topLineModifier = SizeKt.z(columnScope.c(modifierCompanion, alignment.g()), null, false, 3, null);
            TextAlign.Companion textAlignCompanion = TextAlign.Companion;
            int topLineAlign = textAlignCompanion.a();
            TextStyle topLineStyle = typography.getTopLineStyle();
            CoverTheme theme = CoverTheme.INSTANCE;
            TextComposables.text(topLine, topLineModifier, getPrimaryTextColor(theme.colors(composer, 6), shapes), null,
                    0L, null, null, null, 0L, null, TextAlign.h(topLineAlign), 0L, 0, false, 0, 0, null, topLineStyle,
                    composer, 0, 0, 130040);
            String mainLine = header.getMainLine();
            // The main and extra lines get 3 dp in the second padding slot, which spaces them from
            // the line above.
            Modifier mainLineModifier = SizeKt.z(PaddingModifiers.paddingWithDefaults(
                    columnScope.c(modifierCompanion, alignment.g()), 0.0F, Dp.m(3.0F), 0.0F, 0.0F, 13, null),
                    null, false, 3, null);
            int mainLineAlign = textAlignCompanion.a();
            TextStyle mainLineStyle = typography.getMainLineStyle();
            TextComposables.text(mainLine, mainLineModifier, getSecondaryTextColor(theme.colors(composer, 6), shapes),
                    null, 0L, null, null, null, 0L, null, TextAlign.h(mainLineAlign), 0L, 0, false, 0, 0, null,
                    mainLineStyle, composer, 0, 0, 130040);
            // The extra line must not be null, since length() is called on it. An empty string
            // leaves it out entirely.
            if (header.getExtraLine().length() > 0) {
                composer.t(-1806546678);
                String extraLine = header.getExtraLine();
                Modifier extraLineModifier = SizeKt.z(PaddingModifiers.paddingWithDefaults(
                        columnScope.c(modifierCompanion, alignment.g()), 0.0F, Dp.m(3.0F), 0.0F, 0.0F, 13, null),
                        null, false, 3, null);
                int extraLineAlign = textAlignCompanion.a();
                TextStyle extraLineStyle = typography.getExtraLineStyle();
                TextComposables.text(extraLine, extraLineModifier,
                        getTertiaryTextColor(theme.colors(composer, 6), shapes), null, 0L, null, null, null, 0L, null,
                        TextAlign.h(extraLineAlign), 0L, 0, false, 0, 0, null, extraLineStyle, composer, 0, 0, 130040);
                composer.q();
            } else {
                composer.t(-1806133138);
                composer.q();
            }
            composer.j();
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            composer.n();
        }
        // When composer.C() returns a scope, it is given a lambda that calls the header again
        // through restartEPaperCoverDateComponent with the original flags.
        ScopeUpdateScope scopeUpdateScope = composer.C();
        if (scopeUpdateScope != null) {
            Modifier modifier3 = modifier2;
            scopeUpdateScope.a((restartComposer, restartChanged) -> restartEPaperCoverDateComponent(header, typography,
                    shapes, modifier3, $changed, $default, (Composer) restartComposer, (Integer) restartChanged));
        }
    }

    /**
     * Draws either the loaded cover with a shadow and click handling or a clickable shimmer
     * placeholder, depending on imageState. The box gets 20 dp padding and the aspect ratio
     * computed below in both cases.
     */
    public static final void EPaperCoverImageContent(AsyncImagePainter painter, ImageState imageState,
            CoverSectionSpec sectionSpec, GradientColors gradient, CoverHeader header, Action2 onClick,
            Modifier modifier, Composer $composer, int $changed, int $default) {
        int $dirty = $changed;
        Composer composer = $composer.A(-887958883);
        if (($changed & 6) == 0) {
            $dirty = (composer.s(painter) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            // The enum is compared through its ordinal with composer.x, so slot 1 (bits 4–6)
            // changes only when the state value changes.
            $dirty |= composer.x(imageState.ordinal()) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= composer.s(sectionSpec) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= composer.s(gradient) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            $dirty |= composer.s(header) ? 16384 : 8192;
        }
        if ((0x30000 & $changed) == 0) {
            $dirty |= composer.P(onClick) ? 131072 : 65536;
        }
        // modifier is parameter 6, so its default bit is 0x40 and its group is bits 19–21.
        int modifierDefault = $default & 0x40;
        Modifier modifier2;
        if (modifierDefault != 0) {
            $dirty |= 0x180000;
            modifier2 = modifier;
        } else if ((0x180000 & $changed) == 0) {
            modifier2 = modifier;
            $dirty |= composer.s(modifier) ? 1048576 : 524288;
        } else {
            modifier2 = modifier;
        }
        int changedFlag = 1;
        // Mask 0x92493 keeps bit 0 and the lower bit of the seven groups; 599186 (0x92492) means
        // all seven are unchanged and bit 0 is clear.
        if (composer.f((0x92493 & $dirty) != 599186, $dirty & 1)) {
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-887958883, $dirty, -1,
                        "sg.com.selsadex.platform.android.epaper.ui.component.EPaperCoverImageContent (EPaperCover.kt:286)");
            }
            // The ratio is width over height from the loaded painter: for example, an 800 × 1200
            // cover gives 0.667. A zero height gives Infinity or NaN here rather than an
            // exception, because this is float division.
            Painter loadedPainter = painter.r().a();
            float aspectRatio;
            if (loadedPainter != null) {
                // The intrinsic size packs the width into the high and the height into the low 32 bits.
                aspectRatio = Float.intBitsToFloat((int) (loadedPainter.getIntrinsicSize_NH_jbRc() >> 32))
                        / Float.intBitsToFloat((int) (loadedPainter.getIntrinsicSize_NH_jbRc() & 0xffffffffL));
            } else {
                // Used whenever no loaded painter is available, for example while loading.
                aspectRatio = 0.6775568F;
            }
            // Any state other than LOADING and FAILED, including DEFAULT and SUCCESS, draws the
            // real image.
            if (imageState != ImageState.LOADING && imageState != ImageState.FAILED) {
                composer.t(-478385001);
                String contentDescription = header.getMainLine();
                Modifier imageModifier = ShadowModifiers.shadowWithDefaults(AspectRatioKt.b(IntrinsicKt.a(
                        PaddingModifiers.padding(modifier2, Dp.m(20.0F)), IntrinsicSize.Max), aspectRatio, false, 2,
                        null), Dp.m(8.0F), null, false, 0L, 0L, 30, null);
                Modifier clickModifier;
                // Tap-only sections detect taps directly instead of using a clickable modifier.
                if (sectionSpec instanceof CoverSectionSpec.TapOnly) {
                    composer.t(-478022735);
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    UnitInstance pointerKey = UnitInstance.INSTANCE;
                    // The tap handler captures only onClick, so it is rebuilt only when onClick's
                    // group (bits 16–18) reads 131072, the changed value.
                    int onClickChanged = ($dirty & 0x70000) != 131072 ? 0 : changedFlag;
                    Object tapHandler = composer.N();
                    if (onClickChanged != 0 || tapHandler == Composer.Companion.a()) {
                        // The pointer input key is the constant UnitInstance.INSTANCE, and the
                        // handler object is what carries the current onClick.
                        tapHandler = new PointerInputEventHandler() {
                            public static UnitInstance onTap(Action2 handler, Offset offset) {
                                handler.invoke(EventType.EPAPER_COVER_CLICKED, null);
                                return UnitInstance.INSTANCE;
                            }

                            @Override
                            public final Object invoke(PointerInputScope scope, Continuation continuation) {
                                Object result = TapGestureDetectorKt.g(scope, null, null, null,
                                        offset -> onTap(onClick, (Offset) offset), continuation, 7, null);
                                // When the detector's result equals IntrinsicsKt.f(), that value
                                // is returned as it is. Otherwise the handler completes with
                                // UnitInstance.
                                if (result == IntrinsicsKt.f()) {
                                    return result;
                                }
                                return UnitInstance.INSTANCE;
                            }
                        };
                        composer.F(tapHandler);
                    }
                    clickModifier = PointerInputModifiers.pointerInput(modifierCompanion, pointerKey,
                            (PointerInputEventHandler) tapHandler);
                    composer.q();
                } else {
                    composer.t(-477650952);
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    int onClickChanged = ($dirty & 0x70000) != 131072 ? 0 : changedFlag;
                    Object clickAction = composer.N();
                    if (onClickChanged != 0 || clickAction == Composer.Companion.a()) {
                        clickAction = (Action) () -> onCoverClicked(onClick);
                        composer.F(clickAction);
                    }
                    // Non-tap sections use a clickable modifier whose action calls onCoverClicked
                    // with the same event.
                    clickModifier = ClickableKt.q(modifierCompanion, false, null, null, null, (Action) clickAction, 15,
                            null);
                    composer.q();
                }
                // The click modifier is chained after the shadow and size modifier. $dirty & 0xe
                // passes the painter's state group on as the first parameter's group.
                ImageComposables.Image(painter, contentDescription, imageModifier.then(clickModifier), null, null, 0.0F,
                        null, composer, $dirty & 0xe, 120);
                composer.q();
            } else {
                composer.t(-478993035);
                Modifier placeholderModifier = AspectRatioKt.b(IntrinsicKt.a(
                        PaddingModifiers.padding(modifier2, Dp.m(20.0F)), IntrinsicSize.Max), aspectRatio, false, 2,
                        null);
                // This click lambda captures both imageState and onClick. It is rebuilt when
                // imageState's group (mask 0x70) reads 32 or onClick's group reads 131072, each
                // meaning changed.
                int inputsChanged = (($dirty & 0x70) == 32 ? 1 : 0) | (($dirty & 0x70000) != 131072 ? 0 : changedFlag);
                Object clickAction = composer.N();
                if (inputsChanged != 0 || clickAction == Composer.Companion.a()) {
                    clickAction = (Action) () -> onPlaceholderClicked(imageState, onClick);
                    composer.F(clickAction);
                }
                // Shifting $dirty left by 3 moves the gradient's bits 10–12 to bits 13–15
                // (0xe000). That is the group of the fifth parameter in rememberShimmerBrush,
                // where the gradient is passed.
                ShimmerPlaceholders.placeholder(
                        ClickableKt.q(placeholderModifier, false, null, null, null, (Action) clickAction, 15, null),
                        ShimmerBrushes.rememberShimmerBrush(false, 0, 0, 0.0F, gradient, composer, $dirty << 3 & 0xe000,
                                15),
                        null, composer, 0, 4);
                composer.q();
            }
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            composer.n();
        }
        // When composer.C() returns a scope, it is given a lambda that calls this composable again
        // through restartEPaperCoverImageContent with the original flags.
        ScopeUpdateScope scopeUpdateScope = composer.C();
        if (scopeUpdateScope != null) {
            Modifier modifier3 = modifier2;
            scopeUpdateScope.a((restartComposer, restartChanged) -> restartEPaperCoverImageContent(painter, imageState,
                    sectionSpec, gradient, header, onClick, modifier3, $changed, $default, (Composer) restartComposer,
                    (Integer) restartChanged));
        }
    }

    public static final UnitInstance onPlaceholderClicked(ImageState imageState, Action2 onClick) {
        // Clicks on the placeholder only count once loading has failed.
        if (imageState == ImageState.FAILED) {
            onClick.invoke(EventType.EPAPER_COVER_CLICKED, null);
        }
        return UnitInstance.INSTANCE;
    }

    /**
     * Always reports EPAPER_COVER_CLICKED with a null value, whatever the current state.
     */
    public static final UnitInstance onCoverClicked(Action2 onClick) {
        onClick.invoke(EventType.EPAPER_COVER_CLICKED, null);
        return UnitInstance.INSTANCE;
    }

    /**
     * The three unwrap helpers are identical: each casts the state's value to Color2 and returns
     * its packed long.
     */
    public static final long unwrapPrimaryColor(ColorState state) {
        return ((Color2) state.getValue()).unbox();
    }

    public static final long unwrapSecondaryColor(ColorState state) {
        return ((Color2) state.getValue()).unbox();
    }

    public static final long unwrapTertiaryColor(ColorState state) {
        return ((Color2) state.getValue()).unbox();
    }

    /**
     * Sets bit 0 of $changed so that the skip check in the called function always fails and the
     * body runs again.
     */
    public static UnitInstance restartEPaperCoverImageContent(AsyncImagePainter painter, ImageState imageState,
            CoverSectionSpec sectionSpec, GradientColors gradient, CoverHeader header, Action2 onClick,
            Modifier modifier, int $changed, int $default, Composer $composer, int $force) {
        EPaperCoverImageContent(painter, imageState, sectionSpec, gradient, header, onClick, modifier, $composer,
                ChangedFlags.update($changed | 1), $default);
        return UnitInstance.INSTANCE;
    }

    /**
     * Same restart pattern for the date header: $changed with bit 0 set, and $default unchanged.
     */
    public static UnitInstance restartEPaperCoverDateComponent(CoverHeader header, CoverTypography typography,
            CoverShapeSpec shapes, Modifier modifier, int $changed, int $default, Composer $composer, int $force) {
        EPaperCoverDateComponent(header, typography, shapes, modifier, $composer, ChangedFlags.update($changed | 1),
                $default);
        return UnitInstance.INSTANCE;
    }
}
