/*
 * Holds immutable crop-screen settings: behavior flags, a zoom limit and the drawing style of the
 * selection outline, its surrounding shade, grid lines and corner arrows. Values are stored
 * exactly as passed, with no range checks. The second constructor fills chosen parameters with
 * defaults through a bit mask. Because every field is final, copy is how a variant with changed
 * values is built. equals, hashCode and toString cover all ten fields, so configs holding the same
 * values compare equal and hash alike.
 */
package unnamed;

import android.graphics.Color;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CropFeatureConfig {
    public final boolean allowShare;
    public final boolean allowRotate;
    public final boolean enforcePortrait;
    /**
     * Stored unchecked. The mask constructor's default is 0.1.
     */
    public final float initialSelectionMarginPct;
    public final float maxZoom;
    /**
     * An ARGB color int. The mask constructor's default of -1 is opaque white.
     */
    public final int selectionStrokeColor;
    /**
     * Stored unchecked. The mask constructor's default is 10.
     */
    public final int selectionStrokeWidth;
    /**
     * An ARGB color int. The mask constructor's default is a partly transparent black parsed from
     * a hex string.
     */
    public final int selectionOuterColor;
    public final boolean drawSelectionGridLines;
    public final boolean drawCornerResizingArrows;

    public CropFeatureConfig(boolean allowShare, boolean allowRotate, boolean enforcePortrait,
                             float initialSelectionMarginPct, float maxZoom, int selectionStrokeColor,
                             int selectionStrokeWidth, int selectionOuterColor, boolean drawSelectionGridLines,
                             boolean drawCornerResizingArrows) {
        this.allowShare = allowShare;
        this.allowRotate = allowRotate;
        this.enforcePortrait = enforcePortrait;
        this.initialSelectionMarginPct = initialSelectionMarginPct;
        this.maxZoom = maxZoom;
        this.selectionStrokeColor = selectionStrokeColor;
        this.selectionStrokeWidth = selectionStrokeWidth;
        this.selectionOuterColor = selectionOuterColor;
        this.drawSelectionGridLines = drawSelectionGridLines;
        this.drawCornerResizingArrows = drawCornerResizingArrows;
    }

    // Each bit set in defaultsMask replaces the matching argument with its default value
    public CropFeatureConfig(boolean allowShare, boolean allowRotate, boolean enforcePortrait,
                             float initialSelectionMarginPct, float maxZoom, int selectionStrokeColor,
                             int selectionStrokeWidth, int selectionOuterColor,
                             boolean drawSelectionGridLines, boolean drawCornerResizingArrows,
                             int defaultsMask, DefaultConstructorMarker marker) {
        // Bit values 1, 2, 4 through 512 map to the ten parameters in order. For example, a mask
        // of 24 (8 + 16) keeps every passed value except margin and zoom, which become 0.1 and
        // 8.0. A mask of 1023 ignores all the passed values. It yields share on, rotate off,
        // portrait on, margin 0.1, zoom 8.0, white stroke of width 10, the translucent black outer
        // color, grid lines on and arrows off.
        this(
                (defaultsMask & 1) != 0 ? true : allowShare,
                (defaultsMask & 2) != 0 ? false : allowRotate,
                (defaultsMask & 4) != 0 ? true : enforcePortrait,
                (defaultsMask & 8) != 0 ? 0.1F : initialSelectionMarginPct,
                (defaultsMask & 16) != 0 ? 8.0F : maxZoom,
                (defaultsMask & 32) != 0 ? -1 : selectionStrokeColor,
                (defaultsMask & 64) != 0 ? 10 : selectionStrokeWidth,
                (defaultsMask & 128) != 0 ? Color.parseColor("#66000000") : selectionOuterColor,
                (defaultsMask & 256) != 0 ? true : drawSelectionGridLines,
                (defaultsMask & 512) != 0 ? false : drawCornerResizingArrows
        );
    }

    public final boolean getAllowShare() {
        return this.allowShare;
    }

    public final boolean getAllowRotate() {
        return this.allowRotate;
    }

    public final boolean getEnforcePortrait() {
        return this.enforcePortrait;
    }

    public final float getInitialSelectionMarginPct() {
        return this.initialSelectionMarginPct;
    }

    public final float getMaxZoom() {
        return this.maxZoom;
    }

    public final int getSelectionStrokeColor() {
        return this.selectionStrokeColor;
    }

    public final int getSelectionStrokeWidth() {
        return this.selectionStrokeWidth;
    }

    public final int getSelectionOuterColor() {
        return this.selectionOuterColor;
    }

    public final boolean getDrawSelectionGridLines() {
        return this.drawSelectionGridLines;
    }

    public final boolean getDrawCornerResizingArrows() {
        return this.drawCornerResizingArrows;
    }

    public final CropFeatureConfig copy(boolean allowShare, boolean allowRotate, boolean enforcePortrait,
                                        float initialSelectionMarginPct, float maxZoom,
                                        int selectionStrokeColor, int selectionStrokeWidth,
                                        int selectionOuterColor, boolean drawSelectionGridLines,
                                        boolean drawCornerResizingArrows) {
        // Every value must be supplied, because, unlike the mask constructor, this applies no
        // defaults.
        return new CropFeatureConfig(allowShare, allowRotate, enforcePortrait, initialSelectionMarginPct,
                maxZoom, selectionStrokeColor, selectionStrokeWidth, selectionOuterColor,
                drawSelectionGridLines, drawCornerResizingArrows);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CropFeatureConfig)) {
            return false;
        }
        CropFeatureConfig that = (CropFeatureConfig) other;
        // Floats are compared with Float.compare, so two NaN values count as equal and 0.0 differs
        // from -0.0. This matches Float.hashCode and keeps equals consistent with hashCode.
        return this.allowShare == that.allowShare
                && this.allowRotate == that.allowRotate
                && this.enforcePortrait == that.enforcePortrait
                && Float.compare(this.initialSelectionMarginPct, that.initialSelectionMarginPct) == 0
                && Float.compare(this.maxZoom, that.maxZoom) == 0
                && this.selectionStrokeColor == that.selectionStrokeColor
                && this.selectionStrokeWidth == that.selectionStrokeWidth
                && this.selectionOuterColor == that.selectionOuterColor
                && this.drawSelectionGridLines == that.drawSelectionGridLines
                && this.drawCornerResizingArrows == that.drawCornerResizingArrows;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31, so reordering the terms
        // changes every hash. Example: allowShare true and allowRotate false give 1231 * 31 + 1237
        // = 39398. That total is then multiplied by 31 before enforcePortrait is added.
        return ((((((((((Boolean.hashCode(this.allowShare) * 31 + Boolean.hashCode(this.allowRotate)) * 31) + Boolean.hashCode(this.enforcePortrait)) * 31 + Float.hashCode(this.initialSelectionMarginPct)) * 31 + Float.hashCode(this.maxZoom)) * 31 + Integer.hashCode(this.selectionStrokeColor)) * 31 + Integer.hashCode(this.selectionStrokeWidth)) * 31 + Integer.hashCode(this.selectionOuterColor)) * 31 + Boolean.hashCode(this.drawSelectionGridLines)) * 31) + Boolean.hashCode(this.drawCornerResizingArrows);
    }

    @Override
    public String toString() {
        return "CropFeatureConfig(allowShare=" + this.allowShare + ", allowRotate=" + this.allowRotate + ", enforcePortrait=" + this.enforcePortrait + ", initialSelectionMarginPct=" + this.initialSelectionMarginPct + ", maxZoom=" + this.maxZoom + ", selectionStrokeColor=" + this.selectionStrokeColor + ", selectionStrokeWidth=" + this.selectionStrokeWidth + ", selectionOuterColor=" + this.selectionOuterColor + ", drawSelectionGridLines=" + this.drawSelectionGridLines + ", drawCornerResizingArrows=" + this.drawCornerResizingArrows + ")";
    }
}
