/*
 * Draws one e-paper tile: a cover image loaded from a URL or a local file, a status button laid
 * over the cover that follows a DownloadUiState, and a title and date below. EPaperTileViewItem
 * hands a content lambda to SurfaceUtils.surface, and tileViewItemContent then lays out
 * TileViewItemCover, TileViewButton and TileViewItemDateContent. The cover's load progress lives
 * in a remembered ImageState holder. A listener writes that holder and coverContent reads it to
 * choose between a shimmer and the image. Each composable packs per-parameter change flags into
 * ints, fills in omitted arguments and registers a lambda that calls it again.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.IntrinsicKt;
import androidx.compose.foundation.layout.IntrinsicSize;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.InspectionModeKt;

import coil.compose.AsyncImagePainter;

import com.airbnb.lottie.compose.AnimateLottieCompositionAsStateKt;
import com.airbnb.lottie.compose.LottieAnimationKt;
import com.airbnb.lottie.compose.LottieCompositionSpec;
import com.airbnb.lottie.compose.RememberLottieCompositionKt;

import java.io.File;
import java.util.Date;

import sg.com.selsadex.platform.android.epaper.ui.data.ImageState;

/**
 * Every member is static and the class keeps no fields, so it serves only as a namespace for the
 * tile composables and their small helpers.
 */
public abstract class EPaperTileViewItemKt {
    /**
     * Top-level tile composable. Arguments are tracked in 3-bit slots that start at bit 1:
     * parameter 0 uses mask 14, parameter 1 uses 112, and so on. The first ten slots go in dirty
     * and the last four in dirty1, later dirty2. A slot becomes 4 when the composer check reports
     * true, 2 when it reports false, and 6 when the argument was omitted. Bit i of defaults marks
     * parameter i as omitted, so the modifier at index 4 is bit 16 and completeCallback at index
     * 13 is bit 8192.
     */
    public static final void EPaperTileViewItem(String imageUrl, String imagePath, TileDateInfo tileDateInfo, Date date, Modifier modifier, boolean loadFromUrl, boolean supportsDarkMode, TileTypography typography, TileTextStyles textStyles, int placeholderRes, DownloadUiState downloadUiState, Callback3 coverCallback, Callback3 buttonCallback, Mapper completeCallback, Composer parent, int changed, int changed1, int defaults) {
        int dirty = changed;
        int dirty1 = changed1;
        // From here on every call goes to the object that A returns, not to parent. The same key
        // reappears in the ComposeTrace call below, so change both together.
        Composer composer = parent.A(253873189);
        // Collect which parameters changed since the last composition.
        if ((changed & 6) == 0) {
            // A slot is only computed when the caller left its bits clear in changed. OR-ing with
            // changed keeps bit 0 and any slots the caller already filled in.
            dirty = (composer.s(imageUrl) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.s(imagePath) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.s(tileDateInfo) ? 256 : 128;
        }
        // Used only at the completeCallback slot of dirty2, where 1024 is the "false" value for
        // bits 10 to 12. The date slot in dirty writes the same number literally.
        int notChanged = 1024;
        if ((changed & 3072) == 0) {
            dirty |= composer.P(date) ? 2048 : 1024;
        }
        int modifierDefault = defaults & 16;
        // An omitted modifier gets slot value 6 (24576 = 6 << 12) without the composer being
        // asked, because Modifier.a_4 replaces it further down anyway.
        if (modifierDefault != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= composer.s(modifier) ? 16384 : 8192;
        }
        int loadFromUrlDefault = defaults & 32;
        if (loadFromUrlDefault != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= composer.v(loadFromUrl) ? 131072 : 65536;
        }
        int darkModeDefault = defaults & 64;
        if (darkModeDefault != 0) {
            dirty |= 1572864;
        } else if ((changed & 1572864) == 0) {
            dirty |= composer.v(supportsDarkMode) ? 1048576 : 524288;
        }
        TileTypography currentTypography;
        // An omitted typography gets slot value 2 (4194304 = 2 << 21), not 6 like the earlier
        // optional arguments. Its slot bits are cleared again once the default has been chosen, so
        // the value written here only feeds the skip test on this pass.
        if ((changed & 12582912) == 0) {
            int flag;
            if ((defaults & 128) == 0) {
                currentTypography = typography;
                if (composer.s(typography)) {
                    flag = 8388608;
                } else {
                    flag = 4194304;
                }
            } else {
                currentTypography = typography;
                flag = 4194304;
            }
            dirty |= flag;
        } else {
            currentTypography = typography;
        }
        TileTextStyles currentTextStyles;
        if ((changed & 100663296) == 0) {
            int flag;
            if ((defaults & 256) == 0) {
                currentTextStyles = textStyles;
                if (composer.s(textStyles)) {
                    flag = 67108864;
                } else {
                    flag = 33554432;
                }
            } else {
                currentTextStyles = textStyles;
                flag = 33554432;
            }
            dirty |= flag;
        } else {
            currentTextStyles = textStyles;
        }
        if ((changed & 805306368) == 0) {
            int flag;
            // Because of the && short-circuit, the composer's x check is skipped when
            // placeholderRes is omitted. In that case, and when x reports false, the slot gets
            // 268435456, which is 2 << 27.
            if ((defaults & 512) == 0 && composer.x(placeholderRes)) {
                flag = 536870912;
            } else {
                flag = 268435456;
            }
            dirty |= flag;
        }
        int stateDefault = defaults & 1024;
        // downloadUiState is index 10, so it opens the second flag int at mask 6. An omitted state
        // sets 6 directly, and the state is replaced by DownloadUiState.Disabled when defaults are
        // applied.
        if (stateDefault != 0) {
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composer.s(downloadUiState) ? 4 : 2);
        }
        int coverDefault = defaults & 2048;
        if (coverDefault != 0) {
            dirty1 |= 48;
        } else if ((changed1 & 48) == 0) {
            dirty1 |= composer.P(coverCallback) ? 32 : 16;
        }
        int buttonDefault = defaults & 4096;
        // dirty2 carries on from dirty1 and adds the button and complete callback slots. From this
        // point on only dirty2 reaches the skip test and ComposeTrace. The state and cover slots
        // were written into dirty1 first and are carried over with it.
        int dirty2;
        if (buttonDefault != 0) {
            dirty2 = dirty1 | 384;
        } else {
            dirty2 = (changed1 & 384) == 0 ? dirty1 | (composer.P(buttonCallback) ? 256 : 128) : dirty1;
        }
        int completeDefault = defaults & 8192;
        if (completeDefault != 0) {
            dirty2 |= 3072;
        } else if ((changed1 & 3072) == 0) {
            dirty2 |= composer.P(completeCallback) ? 2048 : notChanged;
        }
        Modifier currentModifier;
        DownloadUiState currentState;
        Callback3 currentCoverCallback;
        Callback3 currentButtonCallback;
        Mapper currentCompleteCallback;
        // The first argument is false only when every slot's lowest bit is set and bit 0 is clear.
        // Mask 0x12492493 selects bit 0 plus bits 1, 4, 7, …, 28. The target 0x12492492
        // (306783378) is those slot bits alone. Slot values 2 and 6 have that bit set and 4 does
        // not, so any argument reported as changed forces the body to run. dirty2 applies the same
        // test to its four slots with 1171 and 1170.
        if (composer.f((dirty & 0x12492493) != 306783378 || (dirty2 & 1171) != 1170, dirty & 1)) {
            composer.R();
            // When bit 0 of changed is set and p reports false, omitted arguments are not
            // recomputed. The values passed in are used as they are, and only the slot bits of
            // omitted typography, textStyles and placeholderRes are cleared. When the tile is
            // re-entered through the recompose lambda, those arguments already hold the defaults
            // chosen on an earlier pass.
            if ((changed & 1) != 0 && !composer.p()) {
                composer.n();
                if ((defaults & 128) != 0) {
                    // 0xfe3fffff clears bits 22 to 24, the typography slot. 0xf1ffffff below
                    // clears bits 25 to 27 (textStyles), and 0x8fffffff clears bits 28 to 30
                    // (placeholderRes).
                    dirty &= 0xfe3fffff;
                }
                if ((defaults & 256) != 0) {
                    dirty &= 0xf1ffffff;
                }
                if ((defaults & 512) != 0) {
                    dirty &= 0x8fffffff;
                }
                currentModifier = modifier;
                currentState = downloadUiState;
                currentCoverCallback = coverCallback;
                currentButtonCallback = buttonCallback;
                currentCompleteCallback = completeCallback;
            } else {
                // Every omitted argument is replaced here, in parameter order. textStyles needs
                // the composer for its default, so the order of these steps stays inside the R and
                // H pair.
                if (modifierDefault != 0) {
                    currentModifier = Modifier.a_4;
                } else {
                    currentModifier = modifier;
                }
                // Both flags default to true, not to Java's false.
                loadFromUrl = loadFromUrlDefault != 0 ? true : loadFromUrl;
                supportsDarkMode = darkModeDefault != 0 ? true : supportsDarkMode;
                if ((defaults & 128) != 0) {
                    // TileViewItemDateContent and TileViewButton repeat this exact construction
                    // for an omitted typography. A new default has to be changed in all three
                    // places, or the text and the button would disagree with the tile.
                    currentTypography = new TileTypography(0L, 0L, 0L, 0L, 0L, 0L, 63, null);
                    dirty &= 0xfe3fffff;
                }
                if ((defaults & 256) != 0) {
                    // The default text styles come from a call that takes the composer, so they
                    // can only be built during composition, unlike the typography default above.
                    currentTextStyles = TileTextStyleDefaults.INSTANCE.textStyles(null, null, null, null, composer, 24576, 15);
                    dirty &= 0xf1ffffff;
                }
                if ((defaults & 512) != 0) {
                    // TileViewItemCover uses the same fallback resource for an omitted
                    // placeholder.
                    placeholderRes = ResourceIds.epaper_test_cover;
                    dirty &= 0x8fffffff;
                }
                if (stateDefault != 0) {
                    // With the Disabled default, isNotDisabled returns false in
                    // tileViewItemContent, so a tile called without a state shows no status button
                    // at all.
                    currentState = DownloadUiState.Disabled.INSTANCE;
                } else {
                    currentState = downloadUiState;
                }
                if (coverDefault != 0) {
                    // The default cover callback is built only when N yields the same object as
                    // Composer.a_4.a(), and it is then passed to F. Otherwise whatever N yields is
                    // cast and used, so no new lambda is built on that pass. The button and
                    // complete defaults below follow the same pattern with no key.
                    Object remembered = composer.N();
                    if (remembered == Composer.a_4.a()) {
                        remembered = (Callback3) () -> onCoverClick();
                        composer.F(remembered);
                    }
                    currentCoverCallback = (Callback3) remembered;
                } else {
                    currentCoverCallback = coverCallback;
                }
                if (buttonDefault != 0) {
                    Object remembered = composer.N();
                    if (remembered == Composer.a_4.a()) {
                        remembered = (Callback3) () -> onRetryClick();
                        composer.F(remembered);
                    }
                    currentButtonCallback = (Callback3) remembered;
                } else {
                    currentButtonCallback = buttonCallback;
                }
                if (completeDefault != 0) {
                    Object remembered = composer.N();
                    if (remembered == Composer.a_4.a()) {
                        // The default complete callback forwards the date to
                        // defaultTileCompleteCallback, which ends in onDateSelected and returns
                        // Unit.a without using the date.
                        remembered = (Mapper) value -> defaultTileCompleteCallback((Date) value);
                        composer.F(remembered);
                    }
                    currentCompleteCallback = (Mapper) remembered;
                } else {
                    currentCompleteCallback = completeCallback;
                }
            }
            composer.H();
            if (ComposeTrace.j()) {
                ComposeTrace.m(253873189, dirty, dirty2, "sg.com.selsadex.platform.android.epaper.ui.component.EPaperTileViewItem (EPaperTileViewItem.kt:121)");
            }
            // These final copies hold the values after defaults. The surface content lambda
            // captures them, so omitted arguments reach the nested composables already filled in.
            final Modifier contentModifier = currentModifier;
            final TileTextStyles contentTextStyles = currentTextStyles;
            final TileTypography contentTypography = currentTypography;
            final DownloadUiState contentState = currentState;
            final boolean contentLoadFromUrl = loadFromUrl;
            final boolean contentDarkMode = supportsDarkMode;
            final Callback3 contentCoverCallback = currentCoverCallback;
            final int contentPlaceholder = placeholderRes;
            final Callback3 contentButtonCallback = currentButtonCallback;
            final Mapper contentCompleteCallback = currentCompleteCallback;
            // The key -2055991666 matches the ComposeTrace key inside tileViewItemContent.
            // imageUrl, imagePath, tileDateInfo and date are captured unchanged because none of
            // them has a default.
            SurfaceUtils.surface(ComposableLambdas.e(-2055991666, true, (ComposableContent2) (slotComposer, slotChanged) -> tileViewItemContent(contentModifier, tileDateInfo, contentTextStyles, contentTypography, contentState, imageUrl, imagePath, contentLoadFromUrl, contentDarkMode, contentCoverCallback, contentPlaceholder, contentButtonCallback, date, contentCompleteCallback, (Composer) slotComposer, (Integer) slotChanged), composer, 54), composer, 6);
            if (ComposeTrace.j()) {
                ComposeTrace.l();
            }
        } else {
            // This is the skip path: nothing is drawn, and the arguments are kept exactly as
            // passed, so the recompose lambda captures them without defaults applied.
            composer.n();
            currentModifier = modifier;
            currentState = downloadUiState;
            currentCoverCallback = coverCallback;
            currentCompleteCallback = completeCallback;
            currentButtonCallback = buttonCallback;
        }
        // The recompose lambda is registered whether the body ran or was skipped, as long as C
        // yields a scope. It calls the tile again through recomposeTileViewItem with the incoming
        // changed, changed1 and defaults, not with the computed dirty values.
        RecomposeScope scope = composer.C();
        if (scope != null) {
            final Modifier scopeModifier = currentModifier;
            final boolean scopeLoadFromUrl = loadFromUrl;
            final boolean scopeDarkMode = supportsDarkMode;
            final TileTypography scopeTypography = currentTypography;
            final TileTextStyles scopeTextStyles = currentTextStyles;
            final int scopePlaceholder = placeholderRes;
            final DownloadUiState scopeState = currentState;
            final Callback3 scopeCoverCallback = currentCoverCallback;
            final Callback3 scopeButtonCallback = currentButtonCallback;
            final Mapper scopeCompleteCallback = currentCompleteCallback;
            scope.a((scopeComposer, scopeChanged) -> recomposeTileViewItem(imageUrl, imagePath, tileDateInfo, date, scopeModifier, scopeLoadFromUrl, scopeDarkMode, scopeTypography, scopeTextStyles, scopePlaceholder, scopeState, scopeCoverCallback, scopeButtonCallback, scopeCompleteCallback, changed, changed1, defaults, (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    /**
     * Default for an omitted coverCallback. It does nothing but return Unit.a.
     */
    public static final Unit onCoverClick() {
        return Unit.a;
    }

    public static final Unit onRetryClick() {
        return Unit.a;
    }

    /**
     * The end of the default complete-callback chain. The date argument is not read.
     */
    public static final Unit onDateSelected(Date date) {
        return Unit.a;
    }

    public static Unit defaultTileCompleteCallback(Date date) {
        return onDateSelected(date);
    }

    /**
     * Cover composable. It remembers an ImageState holder that starts at LOADING and an
     * ImageRequest, and passes both to coil.compose.e.b. A remembered listener maps each painter
     * state into the holder. The content slot, coverContent, reads the holder on every pass to
     * show either a shimmer or the image. placeholderRes is only handed to the request builder in
     * inspection mode.
     */
    public static final void TileViewItemCover(DownloadUiState downloadUiState, String imageUrl, String imagePath, Modifier modifier, boolean loadFromUrl, boolean supportsDarkMode, Callback3 coverCallback, int placeholderRes, Composer parent, int changed, int defaults) {
        int dirty = changed;
        Composer composer = parent.A(-1312489861);
        if ((changed & 6) == 0) {
            dirty = (composer.s(downloadUiState) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.s(imageUrl) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.s(imagePath) ? 256 : 128;
        }
        // Here bit 3 of defaults is the modifier (index 3). tileViewItemContent passes 8 with a
        // null modifier, so Modifier.a_4 is always what it gets.
        int modifierDefault = defaults & 8;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 3072;
            currentModifier = modifier;
        } else if ((changed & 3072) == 0) {
            currentModifier = modifier;
            dirty |= composer.s(modifier) ? 2048 : 1024;
        } else {
            currentModifier = modifier;
        }
        int loadFromUrlDefault = defaults & 16;
        if (loadFromUrlDefault != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= composer.v(loadFromUrl) ? 16384 : 8192;
        }
        int darkModeDefault = defaults & 32;
        if (darkModeDefault != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= composer.v(supportsDarkMode) ? 131072 : 65536;
        }
        int callbackDefault = defaults & 64;
        Callback3 currentCallback;
        if (callbackDefault != 0) {
            dirty |= 1572864;
            currentCallback = coverCallback;
        } else {
            currentCallback = coverCallback;
            if ((changed & 1572864) == 0) {
                dirty |= composer.P(coverCallback) ? 1048576 : 524288;
            }
        }
        if ((changed & 12582912) == 0) {
            dirty |= (defaults & 128) == 0 && composer.x(placeholderRes) ? 8388608 : 4194304;
        }
        // 4793491 is 0x492493: bit 0 plus the lowest bit of each of the eight slots. The body is
        // skipped only when every slot reports 2 or 6 and bit 0 is clear. One argument reported as
        // 4 makes the first operand true.
        if (composer.f((dirty & 4793491) != 4793490, dirty & 1)) {
            composer.R();
            // On the bit-0 path only the placeholderRes slot (bits 22 to 24) is cleared. The
            // modifier, flags and callback are taken as passed, because the recompose lambda
            // already carries the values defaulted on an earlier pass.
            if ((changed & 1) != 0 && !composer.p()) {
                composer.n();
                if ((defaults & 128) != 0) {
                    dirty &= 0xfe3fffff;
                }
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier.a_4;
                }
                if (loadFromUrlDefault != 0) {
                    // Like in EPaperTileViewItem, both booleans default to true when omitted.
                    loadFromUrl = true;
                }
                if (darkModeDefault != 0) {
                    supportsDarkMode = true;
                }
                if (callbackDefault != 0) {
                    Object remembered = composer.N();
                    if (remembered == Composer.a_4.a()) {
                        remembered = (Callback3) () -> onCoverTap();
                        composer.F(remembered);
                    }
                    currentCallback = (Callback3) remembered;
                }
                if ((defaults & 128) != 0) {
                    placeholderRes = ResourceIds.epaper_test_cover;
                    dirty &= 0xfe3fffff;
                }
            }
            composer.H();
            if (ComposeTrace.j()) {
                ComposeTrace.m(-1312489861, dirty, -1, "sg.com.selsadex.platform.android.epaper.ui.component.TileViewItemCover (EPaperTileViewItem.kt:189)");
            }
            // context is needed to create ImageRequest.Builder. inspectionMode only decides
            // whether the builder's f call receives placeholderRes.
            Context context = (Context) composer.d(AndroidCompositionLocals_androidKt.c());
            boolean inspectionMode = (Boolean) composer.d(InspectionModeKt.a());
            // supportsDarkMode is parameter 5, so its slot is bits 16 to 18. Shifting by 15 moves
            // it to bits 1 to 3, and & 14 keeps only that slot. For example, a slot value of 4 <<
            // 15 becomes 4, which is the first-parameter slot shimmerColors expects.
            final ColorList shimmer = shimmerColors(supportsDarkMode, composer, dirty >> 15 & 14);
            Object rememberedState = composer.N();
            Composer.a companion = Composer.a_4;
            if (rememberedState == companion.a()) {
                // The holder is created only when N yields the sentinel, and it starts at
                // ImageState.LOADING. coverContent therefore draws the shimmer until the listener
                // writes SUCCESS.
                rememberedState = SnapshotStates.j(ImageState.LOADING, null, 2, null);
                composer.F(rememberedState);
            }
            final BooleanState imageState = (BooleanState) rememberedState;
            // The request is rebuilt when the source switch, the image URL or the local path
            // changes.
            int requestChanged = ((57344 & dirty) == 16384 ? 1 : 0) | ((dirty & 112) == 32 ? 1 : 0) | ((dirty & 896) == 256 ? 1 : 0);
            Object rememberedRequest = composer.N();
            if (requestChanged != 0 || rememberedRequest == companion.a()) {
                // With loadFromUrl false the source is new File(imagePath), so imagePath must be
                // non-null there, because the File constructor throws NullPointerException on
                // null. With loadFromUrl true, imagePath is never read.
                ImageRequest.Builder builder = new ImageRequest.Builder(context).c(loadFromUrl ? imageUrl : new File(imagePath)).a(false);
                if (inspectionMode) {
                    builder.f(placeholderRes);
                }
                // The builder's n call receives the pair "User-Agent" and "Android" before b
                // produces the request that gets remembered.
                rememberedRequest = builder.n("User-Agent", "Android").b();
                composer.F(rememberedRequest);
            }
            ImageRequest imageRequest = (ImageRequest) rememberedRequest;
            Object rememberedListener = composer.N();
            if (rememberedListener == companion.a()) {
                // The listener is remembered with no key. That holds because it only captures
                // imageState, which is itself created once. It forwards each painter state to
                // updateImageState.
                rememberedListener = (Mapper) value -> imageStateListener(imageState, (AsyncImagePainter.b) value);
                composer.F(rememberedListener);
            }
            Mapper stateListener = (Mapper) rememberedListener;
            final Callback3 contentCallback = currentCallback;
            // dirty >> 3 & 896 moves the modifier slot (bits 10 to 12) down to bits 7 to 9, the
            // slot of the callee's third argument, which is where the modifier is passed. The
            // content lambda captures imageState, the callback, the shimmer colors and
            // downloadUiState, and runs coverContent on each invocation.
            coil.compose.e.b(imageRequest, null, currentModifier, null, stateListener, null, null, 0.0f, null, 0, false, null, ComposableLambdas.e(-1489353703, true, (ContentSlot) (contentScope, slotComposer, slotChanged) -> coverContent(imageState, contentCallback, shimmer, downloadUiState, (ContentScope) contentScope, (Composer) slotComposer, (Integer) slotChanged), composer, 54), composer, dirty >> 3 & 896 | 24624, 384, 4072);
            if (ComposeTrace.j()) {
                ComposeTrace.l();
            }
        } else {
            composer.n();
        }
        RecomposeScope scope = composer.C();
        if (scope != null) {
            final Modifier scopeModifier = currentModifier;
            final boolean scopeLoadFromUrl = loadFromUrl;
            final boolean scopeDarkMode = supportsDarkMode;
            final Callback3 scopeCallback = currentCallback;
            final int scopePlaceholder = placeholderRes;
            // Captures the values after defaults, so a later call on the bit-0 path reuses them as
            // they are.
            scope.a((scopeComposer, scopeChanged) -> recomposeItemCover(downloadUiState, imageUrl, imagePath, scopeModifier, scopeLoadFromUrl, scopeDarkMode, scopeCallback, scopePlaceholder, changed, defaults, (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    public static final Unit onCoverTap() {
        return Unit.a;
    }

    /**
     * Turns a painter state into an ImageState. An AsyncImagePainter.b.c state gives LOADING, an
     * AsyncImagePainter.b.d state gives SUCCESS, and every other state, null included, gives
     * FAILED. The holder is written through setValue, so coverContent sees the new value the next
     * time it reads it.
     */
    public static final Unit updateImageState(BooleanState booleanState, AsyncImagePainter.b state) {
        booleanState.setValue(state instanceof AsyncImagePainter.b.c ? ImageState.LOADING : state instanceof AsyncImagePainter.b.d ? ImageState.SUCCESS : ImageState.FAILED);
        return Unit.a;
    }

    public static Unit imageStateListener(BooleanState booleanState, AsyncImagePainter.b state) {
        return updateImageState(booleanState, state);
    }

    /**
     * Calls the callback only when the holder currently reads FAILED. While the shimmer is showing
     * because the image is still LOADING, a tap on it does nothing. The state is read at tap time,
     * not when the lambda was made.
     */
    public static final Unit invokeOnFailure(BooleanState booleanState, Callback3 callback3) {
        if (booleanState.getValue() == ImageState.FAILED) {
            callback3.invoke();
        }
        return Unit.a;
    }

    /**
     * Draws the loaded cover painter at the given aspect ratio. It has no bit-0 branch and no R
     * and H pair, so an omitted modifier or callback is filled in on every pass where the body
     * runs. The default callback is still reused, through N, once it has been created. A tap
     * forwards to the callback unless the state is Loading or Downloading.
     */
    public static final void TileViewItemCoverImage(DownloadUiState downloadUiState, float aspectRatio, AsyncImagePainter painter, Modifier modifier, Callback3 coverCallback, Composer parent, int changed, int defaults) {
        int dirty = changed;
        Composer composer = parent.A(1412298747);
        if ((changed & 6) == 0) {
            dirty = (composer.s(downloadUiState) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.w(aspectRatio) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.s(painter) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 3072;
            currentModifier = modifier;
        } else if ((changed & 3072) == 0) {
            currentModifier = modifier;
            dirty |= composer.s(modifier) ? 2048 : 1024;
        } else {
            currentModifier = modifier;
        }
        int callbackDefault = defaults & 16;
        Callback3 currentCallback;
        if (callbackDefault != 0) {
            dirty |= 24576;
            currentCallback = coverCallback;
        } else if ((changed & 24576) == 0) {
            currentCallback = coverCallback;
            dirty |= composer.P(coverCallback) ? 16384 : 8192;
        } else {
            currentCallback = coverCallback;
        }
        int unchanged = 0;
        // 9363 is 0b10010010010011: bit 0 plus bits 1, 4, 7, 10 and 13, the lowest bit of each of
        // the five slots. It equals 9362 only when every slot reports 2 or 6 with bit 0 clear.
        if (composer.f((dirty & 9363) != 9362, dirty & 1)) {
            if (modifierDefault != 0) {
                currentModifier = Modifier.a_4;
            }
            if (callbackDefault != 0) {
                Object remembered = composer.N();
                if (remembered == Composer.a_4.a()) {
                    remembered = (Callback3) () -> onCoverImageTap();
                    composer.F(remembered);
                }
                currentCallback = (Callback3) remembered;
            }
            if (ComposeTrace.j()) {
                ComposeTrace.m(1412298747, dirty, -1, "sg.com.selsadex.platform.android.epaper.ui.component.TileViewItemCoverImage (EPaperTileViewItem.kt:266)");
            }
            // The group opened here with key 9444044 is closed by the second of the two q calls
            // after the branch. The inner branch groups each open with their own key and close
            // with the first q.
            composer.t(9444044);
            // The chain wraps the modifier with IntrinsicKt.a at IntrinsicSize.Max, then
            // AspectRatioKt.b with aspectRatio, then PlaceholderModifiers.b with 8 dp. The tap
            // handler is added on the outside of this chain.
            Modifier imageModifier = PlaceholderModifiers.b(AspectRatioKt.b(IntrinsicKt.a(currentModifier, IntrinsicSize.Max), aspectRatio, false, 2, null), Dp.m(8.0f), null, false, 0L, 0L, 30, null);
            // The cover is only clickable while nothing is being fetched.
            if (!(downloadUiState instanceof DownloadUiState.Loading) && !(downloadUiState instanceof DownloadUiState.Downloading)) {
                composer.t(-511656458);
                // Tests the coverCallback slot (bits 13 to 15) for exactly 4, which is 16384. A
                // slot of 6 from an omitted callback keeps the lambda that N yields, so the tap
                // lambda is only rebuilt when a caller-supplied callback is reported as changed.
                int callbackChanged = (57344 & dirty) == 16384 ? 1 : unchanged;
                Object remembered = composer.N();
                if (callbackChanged != 0 || remembered == Composer.a_4.a()) {
                    final Callback3 clickCallback = currentCallback;
                    remembered = (Callback3) () -> invokeCoverClick(clickCallback);
                    composer.F(remembered);
                }
                imageModifier = ClickableKt.q(imageModifier, false, null, null, null, (Callback3) remembered, 15, null);
            } else {
                composer.t(-511706368);
            }
            composer.q();
            composer.q();
            // Parameter 2 (the painter) sits in bits 7 to 9, and >> 6 & 14 moves it to the
            // callee's first slot. The content description is the empty string.
            ImageComposables.d(painter, "", imageModifier, null, null, 0.0f, null, composer, dirty >> 6 & 14 | 48, 120);
            if (ComposeTrace.j()) {
                ComposeTrace.l();
            }
        } else {
            composer.n();
        }
        RecomposeScope scope = composer.C();
        if (scope != null) {
            final Modifier scopeModifier = currentModifier;
            final Callback3 scopeCallback = currentCallback;
            scope.a((scopeComposer, scopeChanged) -> recomposeCoverImage(downloadUiState, aspectRatio, painter, scopeModifier, scopeCallback, changed, defaults, (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    public static final Unit onCoverImageTap() {
        return Unit.a;
    }

    /**
     * Content slot of the cover. It derives an aspect ratio from the current painter, then
     * branches on the shared ImageState holder. LOADING and FAILED draw a shimmer box whose tap
     * goes through invokeOnFailure. SUCCESS draws TileViewItemCoverImage with the same callback
     * and state. Any other value draws only an empty group. It returns Unit.a in every case.
     */
    public static Unit coverContent(BooleanState booleanState, Callback3 callback3, ColorList shimmer, DownloadUiState downloadUiState, ContentScope contentScope, Composer composer, int changed) {
        if ((changed & 6) == 0) {
            changed |= composer.s(contentScope) ? 4 : 2;
        }
        // The only tracked parameter is contentScope (mask 6). 19 selects bit 0 plus the lowest
        // bits of the first two slots, and the body is skipped only when that equals 18.
        if (composer.f((changed & 19) != 18, changed & 1)) {
            if (ComposeTrace.j()) {
                ComposeTrace.m(-1489353703, changed, -1, "sg.com.selsadex.platform.android.epaper.ui.component.TileViewItemCover.<anonymous> (EPaperTileViewItem.kt:215)");
            }
            Painter painter = contentScope.g().r().a();
            float aspectRatio;
            if (painter != null) {
                // Width and height are packed as two floats in the intrinsic size.
                aspectRatio = Float.intBitsToFloat((int) (painter.getIntrinsicSize_NH_jbRc() >> 32)) / Float.intBitsToFloat((int) (painter.getIntrinsicSize_NH_jbRc() & 4294967295L));
            } else {
                // Used when no painter is available yet, so the shimmer still has a fixed shape
                // before the image loads.
                aspectRatio = 0.6775568f;
            }
            // The nested tests give three outcomes: LOADING and FAILED share the shimmer branch,
            // SUCCESS goes to the image branch, and anything else falls through to an empty group.
            // Every branch, the empty one included, calls t with its own key and then q. Keep that
            // pairing when adding a state.
            if (booleanState.getValue() != ImageState.LOADING && booleanState.getValue() != ImageState.FAILED) {
                if (booleanState.getValue() == ImageState.SUCCESS) {
                    composer.t(1971816476);
                    TileViewItemCoverImage(downloadUiState, aspectRatio, contentScope.g(), null, callback3, composer, 0, 8);
                    composer.q();
                } else {
                    composer.t(1972023401);
                    composer.q();
                }
            } else {
                composer.t(1971234110);
                // The shimmer box gets the same IntrinsicSize.Max and aspect-ratio wrapping as the
                // image, but without the 8 dp PlaceholderModifiers.b step.
                Modifier modifier = AspectRatioKt.b(IntrinsicKt.a(Modifier.a_4, IntrinsicSize.Max), aspectRatio, false, 2, null);
                boolean callbackChanged = composer.s(callback3);
                Object remembered = composer.N();
                if (callbackChanged || remembered == Composer.a_4.a()) {
                    // The tap lambda is rebuilt when the composer reports callback3 as changed. It
                    // also captures booleanState, so the FAILED check uses the state at the time
                    // of the tap.
                    remembered = (Callback3) () -> invokeOnFailure(booleanState, callback3);
                    composer.F(remembered);
                }
                Modifier clickableModifier = ClickableKt.q(modifier, false, null, null, null, (Callback3) remembered, 15, null);
                ContentScale contentScale = ContentScale.a_4.b();
                // The shimmer colors computed in TileViewItemCover are passed to ShimmerDefaults.a
                // together with the content scale from ContentScale.a_4.
                ShimmerComposables.b(clickableModifier, ShimmerDefaults.a(false, 0, 0, 0.0f, shimmer, composer, 0, 15), contentScale, composer, 384, 0);
                composer.q();
            }
            if (ComposeTrace.j()) {
                ComposeTrace.l();
            }
        } else {
            composer.n();
        }
        return Unit.a;
    }

    public static final Unit invokeCoverClick(Callback3 callback3) {
        callback3.invoke();
        return Unit.a;
    }

    /**
     * Lays out title and date text in a column. An omitted textStyles or typography is replaced
     * with the same defaults EPaperTileViewItem uses. The text colors come from titleColor and
     * dateColor, which pick between the light and dark values in the typography. The title keeps
     * the column's alignment, and the date gets an extra 3 dp in the second padding position.
     */
    public static final void TileViewItemDateContent(String title, String dateText, Modifier modifier, TileTextStyles textStyles, TileTypography typography, Composer parent, int changed, int defaults) {
        int dirty = changed;
        Composer composer = parent.A(-64544940);
        if ((changed & 6) == 0) {
            dirty = (composer.s(title) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.s(dateText) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 384;
            currentModifier = modifier;
        } else if ((changed & 384) == 0) {
            currentModifier = modifier;
            dirty |= composer.s(modifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        TileTextStyles currentTextStyles;
        if ((changed & 3072) == 0) {
            int flag;
            if ((defaults & 8) == 0) {
                currentTextStyles = textStyles;
                if (composer.s(textStyles)) {
                    flag = 2048;
                } else {
                    flag = 1024;
                }
            } else {
                currentTextStyles = textStyles;
                flag = 1024;
            }
            dirty |= flag;
        } else {
            currentTextStyles = textStyles;
        }
        TileTypography currentTypography;
        if ((changed & 24576) == 0) {
            currentTypography = typography;
            // As with the other optional style arguments, an omitted typography gets slot value 2
            // (8192), and its bits are cleared once the default has been chosen.
            dirty |= (defaults & 16) == 0 && composer.s(typography) ? 16384 : 8192;
        } else {
            currentTypography = typography;
        }
        if (composer.f((dirty & 9363) != 9362, dirty & 1)) {
            composer.R();
            // On the bit-0 path, ~7168 clears the textStyles slot (bits 10 to 12) and ~57344
            // clears the typography slot (bits 13 to 15) when those arguments were omitted.
            // Defaults are not rebuilt on this path.
            if ((changed & 1) != 0 && !composer.p()) {
                composer.n();
                if ((defaults & 8) != 0) {
                    dirty &= ~7168;
                }
                dirty = (defaults & 16) != 0 ? dirty & ~57344 : dirty;
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier.a_4;
                }
                if ((defaults & 8) != 0) {
                    currentTextStyles = TileTextStyleDefaults.INSTANCE.textStyles(null, null, null, null, composer, 24576, 15);
                    dirty &= ~7168;
                }
                if ((defaults & 16) != 0) {
                    currentTypography = new TileTypography(0L, 0L, 0L, 0L, 0L, 0L, 63, null);
                    dirty &= ~57344;
                }
            }
            composer.H();
            if (ComposeTrace.j()) {
                ComposeTrace.m(-64544940, dirty, -1, "sg.com.selsadex.platform.android.epaper.ui.component.TileViewItemDateContent (EPaperTileViewItem.kt:295)");
            }
            // The block from here to the closing j builds one column node inline. The measure
            // policy comes from ColumnLayouts.a, and the node is set up through the Updater calls.
            // tileViewItemContent and TileViewButton repeat the same sequence, so each k must be
            // matched by a j.
            Arrangements.m vertical = Arrangements.a.g();
            Alignments.a alignments = Alignments.a_4;
            MeasurePolicy measurePolicy = ColumnLayouts.a(vertical, alignments.k(), composer, 0);
            int hashCode = Long.hashCode(ComposeRuntime.b(composer, 0));
            CompositionLocalMap localMap = composer.g();
            Modifier nodeModifier = ComposedModifierKt.e(composer, currentModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.s0;
            Callback3 constructor = companion.b();
            if (composer.B() == null) {
                ComposeRuntime.d();
            }
            composer.k();
            if (composer.z()) {
                composer.Q(constructor);
            } else {
                composer.h();
            }
            Composer updater = Updater.b(composer);
            Updater.e(updater, measurePolicy, companion.d());
            Updater.e(updater, localMap, companion.f());
            Updater.e(updater, hashCode, companion.c());
            Updater.d(updater, companion.a());
            Updater.e(updater, nodeModifier, companion.e());
            ColumnScope columnScope = ColumnScopeInstance.a;
            Modifier.a modifierCompanion = Modifier.a_4;
            // The title is aligned in the column through columnScope.c with alignments.g(), then
            // wrapped by SizeKt.z.
            Modifier titleModifier = SizeKt.z(columnScope.c(modifierCompanion, alignments.g()), null, false, 3, null);
            TextAlign.a textAlign = TextAlign.b;
            int titleAlign = textAlign.a();
            TextStyle2 titleStyle = currentTextStyles.getTitleStyle();
            AppTheme appTheme = AppTheme.INSTANCE;
            // dirty & 14 passes the title's own slot as the text composable's first slot. The
            // color is computed on every pass from the current theme colors and the typography.
            TextComposables.j(title, titleModifier, titleColor(appTheme.getColors(composer, 6), currentTypography), null, 0L, null, null, null, 0L, null, TextAlign.h(titleAlign), 0L, 0, false, 0, 0, null, titleStyle, composer, dirty & 14, 0, 130040);
            // The date text uses the same alignment as the title plus 3 dp as the second padding
            // argument.
            Modifier dateModifier = SizeKt.z(PaddingModifiers.q(columnScope.c(modifierCompanion, alignments.g()), 0.0f, Dp.m(3.0f), 0.0f, 0.0f, 13, null), null, false, 3, null);
            int dateAlign = textAlign.a();
            TextStyle2 dateStyle = currentTextStyles.getDateStyle();
            // dateText is parameter 1, in bits 4 to 6. >> 3 & 14 moves it to bits 1 to 3 for the
            // text composable's first slot.
            TextComposables.j(dateText, dateModifier, dateColor(appTheme.getColors(composer, 6), currentTypography), null, 0L, null, null, null, 0L, null, TextAlign.h(dateAlign), 0L, 0, false, 0, 0, null, dateStyle, composer, dirty >> 3 & 14, 0, 130040);
            composer.j();
            if (ComposeTrace.j()) {
                ComposeTrace.l();
            }
        } else {
            composer.n();
        }
        RecomposeScope scope = composer.C();
        if (scope != null) {
            final Modifier scopeModifier = currentModifier;
            final TileTextStyles scopeTextStyles = currentTextStyles;
            final TileTypography scopeTypography = currentTypography;
            scope.a((scopeComposer, scopeChanged) -> recomposeDateContent(title, dateText, scopeModifier, scopeTextStyles, scopeTypography, changed, defaults, (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    /**
     * Plays the tileview_downloading Lottie resource at 20 dp. The only tracked argument is the
     * modifier (mask 6). With bit 0 of defaults set it becomes Modifier.a_4, and TileViewButton
     * always calls it that way.
     */
    public static final void TileViewLoadingAnimation(Modifier modifier, Composer parent, int changed, int defaults) {
        int dirty = changed;
        Composer composer = parent.A(-1990345593);
        int modifierDefault = defaults & 1;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 6) == 0) {
            currentModifier = modifier;
            dirty = (composer.s(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
        }
        if (composer.f((dirty & 3) != 2, dirty & 1)) {
            if (modifierDefault != 0) {
                currentModifier = Modifier.a_4;
            }
            if (ComposeTrace.j()) {
                ComposeTrace.m(-1990345593, dirty, -1, "sg.com.selsadex.platform.android.epaper.ui.component.TileViewLoadingAnimation (EPaperTileViewItem.kt:363)");
            }
            // The composition result is remembered from a raw resource spec.
            // unwrapTileviewComposition reads its current value cast to LottieComposition.
            LottieCompositionResult compositionResult = RememberLottieCompositionKt.q(LottieCompositionSpec.RawRes.a(LottieCompositionSpec.RawRes.b(RawResourceIds.tileview_downloading)), null, null, null, null, null, composer, 0, 62);
            Modifier sizeModifier = SizeKt.o(currentModifier, Dp.m(20.0f));
            // Integer.MAX_VALUE is passed to LottieAnimationKt.b together with the unwrapped
            // composition and the 20 dp modifier.
            LottieAnimationKt.b(unwrapTileviewComposition(compositionResult), sizeModifier, false, false, null, 0.0f, Integer.MAX_VALUE, false, false, false, false, null, false, false, null, null, null, false, false, null, false, null, composer, 1572864, 0, 0, 4194236);
            if (ComposeTrace.j()) {
                ComposeTrace.l();
            }
        } else {
            composer.n();
        }
        RecomposeScope scope = composer.C();
        if (scope != null) {
            final Modifier scopeModifier = currentModifier;
            scope.a((scopeComposer, scopeChanged) -> recomposeLoadingAnimation(scopeModifier, changed, defaults, (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    /**
     * Casts the result's current value to LottieComposition. unwrapLoaderComposition,
     * unwrapRetryComposition and unwrapDownloadComposition below do the same thing for their own
     * animations.
     */
    public static final LottieComposition unwrapTileviewComposition(LottieCompositionResult lottieCompositionResult) {
        return (LottieComposition) lottieCompositionResult.getValue();
    }

    /**
     * True for every state that is not a Disabled instance, null included, because instanceof
     * yields false for null.
     */
    public static final boolean isNotDisabled(DownloadUiState downloadUiState) {
        return !(downloadUiState instanceof DownloadUiState.Disabled);
    }

    /**
     * Builds three shimmer colors. The darker set is used only when ThemeUtils.a reports true and
     * supportsDarkMode is set. Its first float arguments are 0.2, 0.3 and 0.2; the other set uses
     * 0.2, 0.9 and 0.2. In both sets the first and last entries match, and GradientBrushes.b turns
     * the array into the ColorList that is returned.
     */
    public static final ColorList shimmerColors(boolean supportsDarkMode, Composer composer, int changed) {
        if (ComposeTrace.j()) {
            ComposeTrace.m(-1353801565, changed, -1, "sg.com.selsadex.platform.android.epaper.ui.component.shimmerColors (EPaperTileViewItem.kt:245)");
        }
        ColorList colors;
        if (ThemeUtils.a(composer, 0) && supportsDarkMode) {
            ColorValue[] values = new ColorValue[3];
            ColorValue.a colorValue = ColorValue.b;
            values[0] = ColorValue.j(ColorValue.n(colorValue.a(), 0.2f, 0.0f, 0.0f, 0.0f, 14, null));
            values[1] = ColorValue.j(ColorValue.n(colorValue.c(), 0.3f, 0.0f, 0.0f, 0.0f, 14, null));
            values[2] = ColorValue.j(ColorValue.n(colorValue.a(), 0.2f, 0.0f, 0.0f, 0.0f, 14, null));
            colors = GradientBrushes.b(values);
        } else {
            ColorValue[] values = new ColorValue[3];
            ColorValue.a colorValue = ColorValue.b;
            values[0] = ColorValue.j(ColorValue.n(colorValue.i(), 0.2f, 0.0f, 0.0f, 0.0f, 14, null));
            values[1] = ColorValue.j(ColorValue.n(colorValue.i(), 0.9f, 0.0f, 0.0f, 0.0f, 14, null));
            values[2] = ColorValue.j(ColorValue.n(colorValue.i(), 0.2f, 0.0f, 0.0f, 0.0f, 14, null));
            colors = GradientBrushes.b(values);
        }
        if (ComposeTrace.j()) {
            ComposeTrace.l();
        }
        return colors;
    }

    /**
     * Draws the loader_determinate Lottie resource at 20 dp, with its progress taken from the
     * Downloading state. The progress lambda calls getProgress each time it is invoked, so it
     * follows the value held by the state object it captured. A new lambda is built when the
     * composer reports the downloading argument as changed.
     */
    public static final void TileViewDownloadingAnimation(DownloadUiState.Downloading downloading, Modifier modifier, Composer parent, int changed, int defaults) {
        int dirty = changed;
        Composer composer = parent.A(-712403132);
        if ((changed & 6) == 0) {
            dirty = (composer.s(downloading) ? 4 : 2) | changed;
        }
        int modifierDefault = defaults & 2;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 48;
            currentModifier = modifier;
        } else if ((changed & 48) == 0) {
            currentModifier = modifier;
            dirty |= composer.s(modifier) ? 32 : 16;
        } else {
            currentModifier = modifier;
        }
        int unchanged = 0;
        if (composer.f((dirty & 19) != 18, dirty & 1)) {
            currentModifier = modifierDefault != 0 ? Modifier.a_4 : currentModifier;
            if (ComposeTrace.j()) {
                ComposeTrace.m(-712403132, dirty, -1, "sg.com.selsadex.platform.android.epaper.ui.component.TileViewDownloadingAnimation (EPaperTileViewItem.kt:378)");
            }
            LottieCompositionResult compositionResult = RememberLottieCompositionKt.q(LottieCompositionSpec.RawRes.a(LottieCompositionSpec.RawRes.b(RawResourceIds.loader_determinate)), null, null, null, null, null, composer, 0, 62);
            Modifier sizeModifier = SizeKt.o(currentModifier, Dp.m(20.0f));
            LottieComposition composition = unwrapDownloadComposition(compositionResult);
            // Tests the downloading slot (mask 14) for exactly 4. An unchanged state keeps the
            // earlier lambda, which still captures the same object.
            int stateChanged = (dirty & 14) == 4 ? 1 : unchanged;
            Object remembered = composer.N();
            if (stateChanged != 0 || remembered == Composer.a_4.a()) {
                remembered = (Callback3) () -> downloadProgress(downloading);
                composer.F(remembered);
            }
            LottieAnimationKt.a(composition, (Callback3) remembered, sizeModifier, false, false, false, false, null, false, null, null, null, false, false, null, null, false, composer, 0, 0, 131064);
            if (ComposeTrace.j()) {
                ComposeTrace.l();
            }
        } else {
            composer.n();
        }
        RecomposeScope scope = composer.C();
        if (scope != null) {
            final Modifier scopeModifier = currentModifier;
            scope.a((scopeComposer, scopeChanged) -> recomposeDownloadingAnimation(downloading, scopeModifier, changed, defaults, (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    /**
     * Runs the button callback and returns Unit.a. tileViewItemContent wraps it in a remembered
     * lambda keyed on that callback.
     */
    public static final Unit invokeOnClick(Callback3 callback3) {
        callback3.invoke();
        return Unit.a;
    }

    /**
     * Tap handler for the date area in tileViewItemContent. It does nothing but return Unit.a, and
     * it is remembered without a key.
     */
    public static final Unit onTileClick() {
        return Unit.a;
    }

    /**
     * Plays tileview_success from progress 0 to 0.8 at 20 dp. When the animated progress reads
     * exactly 0.8f, no animation is drawn and completeCallback receives the date during that pass.
     * An omitted callback defaults to defaultCompleteCallback, which does not use the date. The
     * body runs unless all three slots report 2 or 6 (147 against 146).
     */
    public static final void TileViewCompleteAnimation(Date date, Modifier modifier, Mapper completeCallback, Composer parent, int changed, int defaults) {
        int dirty = changed;
        Composer composer = parent.A(-1258866027);
        if ((changed & 6) == 0) {
            dirty = (composer.P(date) ? 4 : 2) | changed;
        }
        int modifierDefault = defaults & 2;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 48;
            currentModifier = modifier;
        } else if ((changed & 48) == 0) {
            currentModifier = modifier;
            dirty |= composer.s(modifier) ? 32 : 16;
        } else {
            currentModifier = modifier;
        }
        int callbackDefault = defaults & 4;
        Mapper currentCallback;
        if (callbackDefault != 0) {
            dirty |= 384;
            currentCallback = completeCallback;
        } else if ((changed & 384) == 0) {
            currentCallback = completeCallback;
            dirty |= composer.P(completeCallback) ? 256 : 128;
        } else {
            currentCallback = completeCallback;
        }
        if (composer.f((dirty & 147) != 146, dirty & 1)) {
            if (modifierDefault != 0) {
                currentModifier = Modifier.a_4;
            }
            if (callbackDefault != 0) {
                Object remembered = composer.N();
                if (remembered == Composer.a_4.a()) {
                    remembered = (Mapper) value -> defaultCompleteCallback((Date) value);
                    composer.F(remembered);
                }
                currentCallback = (Mapper) remembered;
            }
            if (ComposeTrace.j()) {
                ComposeTrace.m(-1258866027, dirty, -1, "sg.com.selsadex.platform.android.epaper.ui.component.TileViewCompleteAnimation (EPaperTileViewItem.kt:394)");
            }
            LottieCompositionResult compositionResult = RememberLottieCompositionKt.q(LottieCompositionSpec.RawRes.a(LottieCompositionSpec.RawRes.b(RawResourceIds.tileview_success)), null, null, null, null, null, composer, 0, 62);
            // The clip runs from 0.0 to 0.8, and the equality test below compares against the same
            // upper bound. Changing one without the other means the callback branch is never
            // taken.
            final LottieAnimationState progressState = AnimateLottieCompositionAsStateKt.c(unwrapLoaderComposition(compositionResult), false, false, false, new ClipSpec.FixedProgress(0.0f, 0.8f), 0.0f, 0, null, false, false, composer, ClipSpec.FixedProgress.c << 12, 1006);
            // Once the clip reaches its end the callback fires instead of drawing the animation.
            if (animationProgress(progressState) == 0.8f) {
                composer.t(777293187);
                composer.q();
                currentCallback.invoke(date);
            } else {
                composer.t(777138714);
                // While the clip is still running, the same composition is drawn with a progress
                // lambda over the animation state.
                Modifier sizeModifier = SizeKt.o(currentModifier, Dp.m(20.0f));
                LottieComposition composition = unwrapLoaderComposition(compositionResult);
                boolean stateChanged = composer.s(progressState);
                Object remembered = composer.N();
                if (stateChanged || remembered == Composer.a_4.a()) {
                    // Rebuilt when the composer reports progressState as changed. The lambda reads
                    // the state's current value each time it is invoked.
                    remembered = (Callback3) () -> animationProgressOf(progressState);
                    composer.F(remembered);
                }
                LottieAnimationKt.a(composition, (Callback3) remembered, sizeModifier, false, false, false, false, null, false, null, null, null, false, false, null, null, false, composer, 0, 0, 131064);
                composer.q();
            }
            if (ComposeTrace.j()) {
                ComposeTrace.l();
            }
        } else {
            composer.n();
        }
        RecomposeScope scope = composer.C();
        if (scope != null) {
            final Modifier scopeModifier = currentModifier;
            final Mapper scopeCallback = currentCallback;
            scope.a((scopeComposer, scopeChanged) -> recomposeCompleteAnimation(date, scopeModifier, scopeCallback, changed, defaults, (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    public static final Unit onCompleteDateClick(Date date) {
        return Unit.a;
    }

    public static Unit defaultCompleteCallback(Date date) {
        return onCompleteDateClick(date);
    }

    public static final LottieComposition unwrapLoaderComposition(LottieCompositionResult lottieCompositionResult) {
        return (LottieComposition) lottieCompositionResult.getValue();
    }

    /**
     * Reads the animation state's value as a Number and converts it to float. animationProgressOf
     * and the retry pair below do the same.
     */
    public static final float animationProgress(LottieAnimationState lottieAnimationState) {
        return ((Number) lottieAnimationState.getValue()).floatValue();
    }

    public static final float animationProgressOf(LottieAnimationState lottieAnimationState) {
        return animationProgress(lottieAnimationState);
    }

    /**
     * Plays the failed Lottie resource over the full clip, 0 to 1, at 20 dp. Once the progress
     * reads exactly 1.0f, the static retry icon is shown at 24 dp instead. Its group keys differ
     * from the animation branch's, so switching between the two branches replaces one with the
     * other.
     */
    public static final void TileViewErrorButton(Modifier modifier, Composer parent, int changed, int defaults) {
        Composer composer = parent.A(-1374047241);
        int modifierDefault = defaults & 1;
        int dirty;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 6) == 0) {
            currentModifier = modifier;
            dirty = changed | (composer.s(modifier) ? 4 : 2);
        } else {
            currentModifier = modifier;
            dirty = changed;
        }
        if (composer.f((dirty & 3) != 2, dirty & 1)) {
            currentModifier = modifierDefault != 0 ? Modifier.a_4 : currentModifier;
            if (ComposeTrace.j()) {
                ComposeTrace.m(-1374047241, dirty, -1, "sg.com.selsadex.platform.android.epaper.ui.component.TileViewErrorButton (EPaperTileViewItem.kt:419)");
            }
            LottieCompositionResult compositionResult = RememberLottieCompositionKt.q(LottieCompositionSpec.RawRes.a(LottieCompositionSpec.RawRes.b(RawResourceIds.failed)), null, null, null, null, null, composer, 0, 62);
            final LottieAnimationState progressState = AnimateLottieCompositionAsStateKt.c(unwrapRetryComposition(compositionResult), false, false, false, new ClipSpec.FixedProgress(0.0f, 1.0f), 0.0f, 0, null, false, false, composer, ClipSpec.FixedProgress.c << 12, 1006);
            // The test uses the same 1.0 that bounds the clip above. Both values must change
            // together.
            if (retryProgress(progressState) == 1.0f) {
                composer.t(1092541056);
                // The icon uses "download" as its content description and is 24 dp, slightly
                // larger than the 20 dp animations.
                ImageComposables.d(PainterPlaceholder.c(ResourceIds.ic_epaper_tileview_retry, composer, 0), "download", SizeKt.o(currentModifier, Dp.m(24.0f)), null, null, 0.0f, null, composer, Painter.$stable | 48, 120);
                composer.q();
            } else {
                composer.t(1092381592);
                Modifier sizeModifier = SizeKt.o(currentModifier, Dp.m(20.0f));
                LottieComposition composition = unwrapRetryComposition(compositionResult);
                boolean stateChanged = composer.s(progressState);
                Object remembered = composer.N();
                if (stateChanged || remembered == Composer.a_4.a()) {
                    remembered = (Callback3) () -> retryProgressOf(progressState);
                    composer.F(remembered);
                }
                LottieAnimationKt.a(composition, (Callback3) remembered, sizeModifier, false, false, false, false, null, false, null, null, null, false, false, null, null, false, composer, 0, 0, 131064);
                composer.q();
            }
            if (ComposeTrace.j()) {
                ComposeTrace.l();
            }
        } else {
            composer.n();
        }
        RecomposeScope scope = composer.C();
        if (scope != null) {
            final Modifier scopeModifier = currentModifier;
            scope.a((scopeComposer, scopeChanged) -> recomposeErrorButton(scopeModifier, changed, defaults, (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    public static final LottieComposition unwrapRetryComposition(LottieCompositionResult lottieCompositionResult) {
        return (LottieComposition) lottieCompositionResult.getValue();
    }

    public static final float retryProgress(LottieAnimationState lottieAnimationState) {
        return ((Number) lottieAnimationState.getValue()).floatValue();
    }

    public static final float retryProgressOf(LottieAnimationState lottieAnimationState) {
        return retryProgress(lottieAnimationState);
    }

    public static final LottieComposition unwrapDownloadComposition(LottieCompositionResult lottieCompositionResult) {
        return (LottieComposition) lottieCompositionResult.getValue();
    }

    /**
     * Returns the progress value held by the Downloading state. The downloading animation's lambda
     * calls this to get its value.
     */
    public static final float downloadProgress(DownloadUiState.Downloading downloading) {
        return downloading.getProgress();
    }

    /**
     * Draws the static downloaded icon at 20 dp. The modifier parameter itself is overwritten with
     * Modifier.a_4 when it was omitted, so the recompose lambda captures the filled-in value.
     */
    public static final void TileViewItemDownloadedButton(Modifier modifier, Composer parent, int changed, int defaults) {
        Composer composer = parent.A(1758466755);
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composer.s(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (composer.f((dirty & 3) != 2, dirty & 1)) {
            if (modifierDefault != 0) {
                modifier = Modifier.a_4;
            }
            if (ComposeTrace.j()) {
                ComposeTrace.m(1758466755, dirty, -1, "sg.com.selsadex.platform.android.epaper.ui.component.TileViewItemDownloadedButton (EPaperTileViewItem.kt:448)");
            }
            ImageComposables.d(PainterPlaceholder.c(ResourceIds.ic_epaper_tile_view_downloaded, composer, 0), "download", SizeKt.o(modifier, Dp.m(20.0f)), null, null, 0.0f, null, composer, Painter.$stable | 48, 120);
            if (ComposeTrace.j()) {
                ComposeTrace.l();
            }
        } else {
            composer.n();
        }
        RecomposeScope scope = composer.C();
        if (scope != null) {
            final Modifier scopeModifier = modifier;
            scope.a((scopeComposer, scopeChanged) -> recomposeDownloadedButton(scopeModifier, changed, defaults, (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    /**
     * Asks colorFor to choose between the typography's light and dark date colors, then unwraps
     * the returned state as a ColorValue and returns the long that x gives. titleColor and
     * buttonColor follow the same steps with their own light and dark pairs.
     */
    public static final long dateColor(AppColors colors, TileTypography tileTypography) {
        return unwrapColor(colors.colorFor(tileTypography.getDateLight(), tileTypography.getDateDark()));
    }

    public static final long unwrapColor(ColorState colorState) {
        return ((ColorValue) colorState.getValue()).x();
    }

    public static final long titleColor(AppColors colors, TileTypography tileTypography) {
        return unwrapTitleColor(colors.colorFor(tileTypography.getTitleLight(), tileTypography.getTitleDark()));
    }

    public static final long unwrapTitleColor(ColorState colorState) {
        return ((ColorValue) colorState.getValue()).x();
    }

    public static final long buttonColor(AppColors colors, TileTypography tileTypography) {
        return unwrapButtonColor(colors.colorFor(tileTypography.getButtonLight(), tileTypography.getButtonDark()));
    }

    public static final long unwrapButtonColor(ColorState colorState) {
        return ((ColorValue) colorState.getValue()).x();
    }

    /**
     * Recompose re-entry for the loading animation. It sets bit 0 in changed, passes it through
     * ChangedFlags.a and keeps defaults as they are. The other recompose helpers below work the
     * same way for their own composables.
     */
    public static Unit recomposeLoadingAnimation(Modifier modifier, int changed, int defaults, Composer composer, int unusedChanged) {
        TileViewLoadingAnimation(modifier, composer, ChangedFlags.a(changed | 1), defaults);
        return Unit.a;
    }

    public static Unit recomposeTileViewButton(Date date, DownloadUiState downloadUiState, Modifier modifier, TileTypography tileTypography, Mapper mapper, int changed, int defaults, Composer composer, int unusedChanged) {
        TileViewButton(date, downloadUiState, modifier, tileTypography, mapper, composer, ChangedFlags.a(changed | 1), defaults);
        return Unit.a;
    }

    public static Unit recomposeCompleteAnimation(Date date, Modifier modifier, Mapper mapper, int changed, int defaults, Composer composer, int unusedChanged) {
        TileViewCompleteAnimation(date, modifier, mapper, composer, ChangedFlags.a(changed | 1), defaults);
        return Unit.a;
    }

    public static Unit recomposeItemCover(DownloadUiState downloadUiState, String imageUrl, String imagePath, Modifier modifier, boolean loadFromUrl, boolean supportsDarkMode, Callback3 callback3, int placeholderRes, int changed, int defaults, Composer composer, int unusedChanged) {
        TileViewItemCover(downloadUiState, imageUrl, imagePath, modifier, loadFromUrl, supportsDarkMode, callback3, placeholderRes, composer, ChangedFlags.a(changed | 1), defaults);
        return Unit.a;
    }

    public static Unit recomposeDownloadedButton(Modifier modifier, int changed, int defaults, Composer composer, int unusedChanged) {
        TileViewItemDownloadedButton(modifier, composer, ChangedFlags.a(changed | 1), defaults);
        return Unit.a;
    }

    public static Unit recomposeDownloadingAnimation(DownloadUiState.Downloading downloading, Modifier modifier, int changed, int defaults, Composer composer, int unusedChanged) {
        TileViewDownloadingAnimation(downloading, modifier, composer, ChangedFlags.a(changed | 1), defaults);
        return Unit.a;
    }

    public static Unit recomposeCoverImage(DownloadUiState downloadUiState, float aspectRatio, AsyncImagePainter painter, Modifier modifier, Callback3 callback3, int changed, int defaults, Composer composer, int unusedChanged) {
        TileViewItemCoverImage(downloadUiState, aspectRatio, painter, modifier, callback3, composer, ChangedFlags.a(changed | 1), defaults);
        return Unit.a;
    }

    public static Unit recomposeErrorButton(Modifier modifier, int changed, int defaults, Composer composer, int unusedChanged) {
        TileViewErrorButton(modifier, composer, ChangedFlags.a(changed | 1), defaults);
        return Unit.a;
    }

    /**
     * Only the first flag int gets bit 0. changed1 goes through ChangedFlags.a as it is, since bit
     * 0 is only defined for the first int.
     */
    public static Unit recomposeTileViewItem(String imageUrl, String imagePath, TileDateInfo tileDateInfo, Date date, Modifier modifier, boolean loadFromUrl, boolean supportsDarkMode, TileTypography tileTypography, TileTextStyles tileTextStyles, int placeholderRes, DownloadUiState downloadUiState, Callback3 coverCallback, Callback3 buttonCallback, Mapper completeCallback, int changed, int changed1, int defaults, Composer composer, int unusedChanged) {
        EPaperTileViewItem(imageUrl, imagePath, tileDateInfo, date, modifier, loadFromUrl, supportsDarkMode, tileTypography, tileTextStyles, placeholderRes, downloadUiState, coverCallback, buttonCallback, completeCallback, composer, ChangedFlags.a(changed | 1), ChangedFlags.a(changed1), defaults);
        return Unit.a;
    }

    /**
     * Content of the surface. A column holds a box, with the cover and, unless the state is
     * Disabled, the status button. Below the box comes the date block, which has 12 dp as its
     * second padding argument and a tap handler. The body runs unless the composer reports the
     * lambda's own slot as 2 with bit 0 clear (3 against 2).
     */
    public static Unit tileViewItemContent(Modifier modifier, TileDateInfo tileDateInfo, TileTextStyles tileTextStyles, TileTypography tileTypography, DownloadUiState downloadUiState, String imageUrl, String imagePath, boolean loadFromUrl, boolean supportsDarkMode, Callback3 coverCallback, int placeholderRes, Callback3 buttonCallback, Date date, Mapper completeCallback, Composer composer, int changed) {
        if (composer.f((changed & 3) != 2, changed & 1)) {
            if (ComposeTrace.j()) {
                ComposeTrace.m(-2055991666, changed, -1, "sg.com.selsadex.platform.android.epaper.ui.component.EPaperTileViewItem.<anonymous> (EPaperTileViewItem.kt:123)");
            }
            // The caller's modifier is wrapped by SizeKt.x before it becomes the column node's
            // modifier.
            Modifier fillModifier = SizeKt.x(modifier, null, false, 3, null);
            Arrangements.m vertical = Arrangements.a.g();
            Alignments.a alignments = Alignments.a_4;
            MeasurePolicy columnPolicy = ColumnLayouts.a(vertical, alignments.k(), composer, 0);
            int hashCode = Long.hashCode(ComposeRuntime.b(composer, 0));
            CompositionLocalMap localMap = composer.g();
            Modifier columnModifier = ComposedModifierKt.e(composer, fillModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.s0;
            Callback3 constructor = companion.b();
            if (composer.B() == null) {
                ComposeRuntime.d();
            }
            composer.k();
            if (composer.z()) {
                composer.Q(constructor);
            } else {
                composer.h();
            }
            Composer updater = Updater.b(composer);
            Updater.e(updater, columnPolicy, companion.d());
            Updater.e(updater, localMap, companion.f());
            Updater.e(updater, hashCode, companion.c());
            Updater.d(updater, companion.a());
            Updater.e(updater, columnModifier, companion.e());
            ColumnScope columnScope = ColumnScopeInstance.a;
            Modifier.a modifierCompanion = Modifier.a_4;
            // The box is aligned in the column with alignments.g() and measured with BoxLayouts.h
            // over alignments.o(). It is the second node opened here and is closed by the first of
            // the two j calls.
            Modifier boxAlignModifier = columnScope.c(modifierCompanion, alignments.g());
            MeasurePolicy boxPolicy = BoxLayouts.h(alignments.o(), false);
            int boxHashCode = Long.hashCode(ComposeRuntime.b(composer, 0));
            CompositionLocalMap boxLocalMap = composer.g();
            Modifier boxModifier = ComposedModifierKt.e(composer, boxAlignModifier);
            Callback3 boxConstructor = companion.b();
            if (composer.B() == null) {
                ComposeRuntime.d();
            }
            composer.k();
            if (composer.z()) {
                composer.Q(boxConstructor);
            } else {
                composer.h();
            }
            Composer boxUpdater = Updater.b(composer);
            Updater.e(boxUpdater, boxPolicy, companion.d());
            Updater.e(boxUpdater, boxLocalMap, companion.f());
            Updater.e(boxUpdater, boxHashCode, companion.c());
            Updater.d(boxUpdater, companion.a());
            Updater.e(boxUpdater, boxModifier, companion.e());
            BoxScope boxScope = BoxScopeInstance.a;
            // A changed value of 0 leaves every slot to the callee. defaults 8 marks index 3, the
            // modifier, as omitted, so the cover gets Modifier.a_4 regardless of the null passed
            // here.
            TileViewItemCover(downloadUiState, imageUrl, imagePath, null, loadFromUrl, supportsDarkMode, coverCallback, placeholderRes, composer, 0, 8);
            // The button goes into the same box as the cover, positioned with alignments.e(). A
            // Disabled state leaves only an empty group in the box.
            if (isNotDisabled(downloadUiState)) {
                composer.t(1668860391);
                Modifier buttonModifier = boxScope.b(modifierCompanion, alignments.e());
                boolean callbackChanged = composer.s(buttonCallback);
                Object remembered = composer.N();
                if (callbackChanged || remembered == Composer.a_4.a()) {
                    // Keyed on buttonCallback, so a new callback from the caller replaces the
                    // lambda, while an unchanged one keeps the lambda N yields.
                    remembered = (Callback3) () -> invokeOnClick(buttonCallback);
                    composer.F(remembered);
                }
                // The defaults argument is 0, so every TileViewButton argument, including the
                // typography and completeCallback chosen above, is used as given.
                TileViewButton(date, downloadUiState, ClickableKt.q(buttonModifier, false, null, null, null, (Callback3) remembered, 15, null), tileTypography, completeCallback, composer, 0, 0);
                composer.q();
            } else {
                composer.t(1669325112);
                composer.q();
            }
            // Closes the box node. The j after the date block closes the column.
            composer.j();
            Modifier paddedModifier = PaddingModifiers.q(columnScope.c(modifierCompanion, alignments.g()), 0.0f, Dp.m(12.0f), 0.0f, 0.0f, 13, null);
            Object rememberedClick = composer.N();
            if (rememberedClick == Composer.a_4.a()) {
                rememberedClick = (Callback3) () -> onTileClick();
                composer.F(rememberedClick);
            }
            Modifier dateModifier = ClickableKt.q(paddedModifier, false, null, null, null, (Callback3) rememberedClick, 15, null);
            // tileDateInfo must be non-null: its title and date strings are read on every pass
            // where this body runs.
            TileViewItemDateContent(tileDateInfo.getTitle(), tileDateInfo.getDate(), dateModifier, tileTextStyles, tileTypography, composer, 0, 0);
            composer.j();
            if (ComposeTrace.j()) {
                ComposeTrace.l();
            }
        } else {
            composer.n();
        }
        return Unit.a;
    }

    public static Unit recomposeDateContent(String title, String dateText, Modifier modifier, TileTextStyles tileTextStyles, TileTypography tileTypography, int changed, int defaults, Composer composer, int unusedChanged) {
        TileViewItemDateContent(title, dateText, modifier, tileTextStyles, tileTypography, composer, ChangedFlags.a(changed | 1), defaults);
        return Unit.a;
    }

    /**
     * Status button: a 48 dp column with a rounded background that shows one child per
     * DownloadUiState. Loading shows the looping animation, Downloading the progress animation,
     * Complete the success animation that ends in completeCallback, Downloaded a static icon, and
     * Failed the error animation. Any other state leaves the column empty. Omitted typography and
     * callback get the same defaults used elsewhere.
     */
    public static final void TileViewButton(Date date, DownloadUiState downloadUiState, Modifier modifier, TileTypography tileTypography, Mapper completeCallback, Composer parent, int changed, int defaults) {
        int dirty = changed;
        Composer composer = parent.A(903966976);
        if ((changed & 6) == 0) {
            dirty = (composer.P(date) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.s(downloadUiState) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 384;
            currentModifier = modifier;
        } else if ((changed & 384) == 0) {
            currentModifier = modifier;
            dirty |= composer.s(modifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        TileTypography currentTypography;
        if ((changed & 3072) == 0) {
            int flag;
            if ((defaults & 8) == 0) {
                currentTypography = tileTypography;
                if (composer.s(tileTypography)) {
                    flag = 2048;
                } else {
                    flag = 1024;
                }
            } else {
                currentTypography = tileTypography;
                flag = 1024;
            }
            dirty |= flag;
        } else {
            currentTypography = tileTypography;
        }
        int callbackDefault = defaults & 16;
        Mapper currentCallback;
        if (callbackDefault != 0) {
            dirty |= 24576;
            currentCallback = completeCallback;
        } else if ((changed & 24576) == 0) {
            currentCallback = completeCallback;
            dirty |= composer.P(completeCallback) ? 16384 : 8192;
        } else {
            currentCallback = completeCallback;
        }
        if (composer.f((dirty & 9363) != 9362, dirty & 1)) {
            composer.R();
            if ((changed & 1) != 0 && !composer.p()) {
                composer.n();
                if ((defaults & 8) != 0) {
                    dirty &= ~7168;
                }
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier.a_4;
                }
                if ((defaults & 8) != 0) {
                    currentTypography = new TileTypography(0L, 0L, 0L, 0L, 0L, 0L, 63, null);
                    dirty &= ~7168;
                }
                if (callbackDefault != 0) {
                    Object remembered = composer.N();
                    if (remembered == Composer.a_4.a()) {
                        remembered = (Mapper) value -> defaultButtonCompleteCallback((Date) value);
                        composer.F(remembered);
                    }
                    currentCallback = (Mapper) remembered;
                }
            }
            composer.H();
            if (ComposeTrace.j()) {
                ComposeTrace.m(903966976, dirty, -1, "sg.com.selsadex.platform.android.epaper.ui.component.TileViewButton (EPaperTileViewItem.kt:328)");
            }
            Shape shape = RoundedShapes.e();
            // Failed is tested once and reused for both the background and the child choice. A
            // failed button takes its color from ColorUtils.n instead of the typography's button
            // colors.
            boolean failed = downloadUiState instanceof DownloadUiState.Failed;
            long background;
            if (failed) {
                composer.t(635646197);
                composer.q();
                background = ColorUtils.n();
            } else {
                composer.t(635698525);
                background = buttonColor(AppTheme.INSTANCE.getColors(composer, 6), currentTypography);
                composer.q();
            }
            // The background with the RoundedShapes.e() shape is applied to the caller's modifier
            // before the 48 dp sizing, so the tap handler added by tileViewItemContent sits
            // outside both.
            Modifier buttonModifier = SizeKt.o(BackgroundKt.c(currentModifier, background, shape), Dp.m(48.0f));
            Alignments.b horizontal = Alignments.a_4.g();
            MeasurePolicy measurePolicy = ColumnLayouts.a(Arrangements.a.c(), horizontal, composer, 54);
            int hashCode = Long.hashCode(ComposeRuntime.b(composer, 0));
            CompositionLocalMap localMap = composer.g();
            Modifier nodeModifier = ComposedModifierKt.e(composer, buttonModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.s0;
            Callback3 constructor = companion.b();
            if (composer.B() == null) {
                ComposeRuntime.d();
            }
            composer.k();
            if (composer.z()) {
                composer.Q(constructor);
            } else {
                composer.h();
            }
            Composer updater = Updater.b(composer);
            Updater.e(updater, measurePolicy, companion.d());
            Updater.e(updater, localMap, companion.f());
            Updater.e(updater, hashCode, companion.c());
            Updater.d(updater, companion.a());
            Updater.e(updater, nodeModifier, companion.e());
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.a;
            // The instanceof chain picks exactly one child per state. Each branch opens a group
            // with its own key and closes it with q, and a state that matches none, such as
            // Disabled, still gets an empty group.
            if (downloadUiState instanceof DownloadUiState.Loading) {
                composer.t(424742938);
                TileViewLoadingAnimation(null, composer, 0, 1);
                composer.q();
            } else if (downloadUiState instanceof DownloadUiState.Downloading) {
                composer.t(424864427);
                // The state is parameter 1, in bits 4 to 6. >> 3 & 14 moves its slot to the
                // callee's first slot. defaults 2 marks the callee's modifier as omitted.
                TileViewDownloadingAnimation((DownloadUiState.Downloading) downloadUiState, null, composer, dirty >> 3 & 14, 2);
                composer.q();
            } else if (downloadUiState instanceof DownloadUiState.Complete) {
                composer.t(424993170);
                // dirty & 14 keeps the date slot in place as the callee's first slot.
                // completeCallback is parameter 4 in bits 13 to 15, and >> 6 & 896 moves it to
                // bits 7 to 9, the callee's third slot. For example, 4 << 12 (16384) becomes 4 <<
                // 6 (256).
                TileViewCompleteAnimation(date, null, currentCallback, composer, dirty & 14 | dirty >> 6 & 896, 2);
                composer.q();
            } else if (downloadUiState instanceof DownloadUiState.Downloaded) {
                composer.t(425205334);
                // defaults 1 marks the only parameter, the modifier, as omitted, so the downloaded
                // icon and the error button below both use Modifier.a_4.
                TileViewItemDownloadedButton(null, composer, 0, 1);
                composer.q();
            } else if (failed) {
                composer.t(425317151);
                TileViewErrorButton(null, composer, 0, 1);
                composer.q();
            } else {
                composer.t(425360396);
                composer.q();
            }
            composer.j();
            if (ComposeTrace.j()) {
                ComposeTrace.l();
            }
        } else {
            composer.n();
        }
        RecomposeScope scope = composer.C();
        if (scope != null) {
            final Modifier scopeModifier = currentModifier;
            final TileTypography scopeTypography = currentTypography;
            final Mapper scopeCallback = currentCallback;
            scope.a((scopeComposer, scopeChanged) -> recomposeTileViewButton(date, downloadUiState, scopeModifier, scopeTypography, scopeCallback, changed, defaults, (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    public static final Unit onDateButtonClick(Date date) {
        return Unit.a;
    }

    /**
     * Default complete callback for an omitted argument to TileViewButton. It forwards to
     * onDateButtonClick, which does not read the date.
     */
    public static Unit defaultButtonCompleteCallback(Date date) {
        return onDateButtonClick(date);
    }
}
