/*
 * Holds the settings for a top app bar: locale, title, colors, calendar and tile toggles, an
 * optional extra button and its icon, a back-button flag, a text style and an icon size, all in
 * final fields. Callers get defaults through the mask constructor or change selected fields
 * through copy$default; both paths end in the plain constructor. equals, hashCode and toString
 * cover all ten properties, with the icon size handled through DpUnits helpers.
 */
package unnamed;

import java.util.Locale;

public final class EPaperTopAppBarData {
    public static final int $stable = 0;
    public final Integer additionalButtonIcon;
    public final boolean isAdditionalButtonEnabled;
    public final boolean isCalendarViewEnabled;
    public final boolean isTileViewEnabled;
    public final float iconSize;
    public final Locale locale;
    public final EPaperTopAppBarColors colors;
    public final TextStyle2 textStyle;
    public final String title;
    public final boolean showBackButton;

    // Each set bit in the mask replaces the matching argument with its default value
    public EPaperTopAppBarData(Locale locale, String str, EPaperTopAppBarColors colors, boolean z, boolean z2, boolean z3, Integer num, boolean z4, TextStyle2 textStyle2, float f, int i, ConstructorMarker marker) {
        // Example: mask 513 (bits 1 and 512) yields Locale.ENGLISH and a 24 dp icon size while the
        // other eight arguments pass through; mask 0 keeps every argument. Among the flags, the
        // calendar flag defaults to true and the other three default to false.
        this((i & 1) != 0 ? Locale.ENGLISH : locale, (i & 2) != 0 ? "" : str, (i & 4) != 0 ? new EPaperTopAppBarColors(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 255, null) : colors, (i & 8) != 0 ? true : z, (i & 16) != 0 ? false : z2, (i & 32) != 0 ? false : z3, (i & 64) != 0 ? null : num, (i & 128) != 0 ? false : z4, (i & 256) != 0 ? TextStyle2.copy$default(TextStyle2.Companion.getDefault(), 0L, 0L, null, null, null, FontFamilyDefault.getDefault(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777183, null) : textStyle2, (i & 512) != 0 ? DpUnits.of(24.0f) : f, null);
    }

    /**
     * Stores the arguments unchanged with no null or range checks; hashCode later calls hashCode
     * on locale, title, colors and textStyle, so these must be non-null.
     */
    public EPaperTopAppBarData(Locale locale, String title, EPaperTopAppBarColors colors, boolean z, boolean z2, boolean z3, Integer num, boolean z4, TextStyle2 textStyle, float f) {
        this.locale = locale;
        this.title = title;
        this.colors = colors;
        this.isCalendarViewEnabled = z;
        this.isTileViewEnabled = z2;
        this.isAdditionalButtonEnabled = z3;
        this.additionalButtonIcon = num;
        this.showBackButton = z4;
        this.textStyle = textStyle;
        this.iconSize = f;
    }

    /**
     * The defaults constructor and copy both call this overload with a null marker, which it
     * ignores before delegating to the plain constructor.
     */
    public EPaperTopAppBarData(Locale locale, String title, EPaperTopAppBarColors colors, boolean z, boolean z2, boolean z3, Integer num, boolean z4, TextStyle2 textStyle, float f, ConstructorMarker marker) {
        this(locale, title, colors, z, z2, z3, num, z4, textStyle, f);
    }

    // Each set bit in the mask keeps the current value of the matching property
    public static EPaperTopAppBarData copy$default(EPaperTopAppBarData ePaperTopAppBarData, Locale locale, String str, EPaperTopAppBarColors colors, boolean z, boolean z2, boolean z3, Integer num, boolean z4, TextStyle2 textStyle, float f, int i, Object obj) {
        // To change a property, its bit must be clear. Example: mask 1021 (every bit but 2) keeps
        // all current values except the title, which comes from str; obj is ignored.
        return ePaperTopAppBarData.copy((i & 1) != 0 ? ePaperTopAppBarData.locale : locale, (i & 2) != 0 ? ePaperTopAppBarData.title : str, (i & 4) != 0 ? ePaperTopAppBarData.colors : colors, (i & 8) != 0 ? ePaperTopAppBarData.isCalendarViewEnabled : z, (i & 16) != 0 ? ePaperTopAppBarData.isTileViewEnabled : z2, (i & 32) != 0 ? ePaperTopAppBarData.isAdditionalButtonEnabled : z3, (i & 64) != 0 ? ePaperTopAppBarData.additionalButtonIcon : num, (i & 128) != 0 ? ePaperTopAppBarData.showBackButton : z4, (i & 256) != 0 ? ePaperTopAppBarData.textStyle : textStyle, (i & 512) != 0 ? ePaperTopAppBarData.iconSize : f);
    }

    /**
     * Builds a new instance from all ten arguments without reading the receiver, so every value
     * must be supplied.
     */
    public final EPaperTopAppBarData copy(Locale locale, String str, EPaperTopAppBarColors colors, boolean z, boolean z2, boolean z3, Integer num, boolean z4, TextStyle2 textStyle, float f) {
        return new EPaperTopAppBarData(locale, str, colors, z, z2, z3, num, z4, textStyle, f, null);
    }

    public final Integer getAdditionalButtonIcon() {
        return additionalButtonIcon;
    }

    public final EPaperTopAppBarColors getColors() {
        return colors;
    }

    public final float getIconSize() {
        return iconSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EPaperTopAppBarData)) {
            return false;
        }
        EPaperTopAppBarData other = (EPaperTopAppBarData) o;
        if (!EqualityUtils.areEqual(locale, other.locale)) {
            return false;
        }
        if (!EqualityUtils.areEqual(title, other.title)) {
            return false;
        }
        if (!EqualityUtils.areEqual(colors, other.colors)) {
            return false;
        }
        if (isCalendarViewEnabled != other.isCalendarViewEnabled) {
            return false;
        }
        if (isTileViewEnabled != other.isTileViewEnabled) {
            return false;
        }
        if (isAdditionalButtonEnabled != other.isAdditionalButtonEnabled) {
            return false;
        }
        if (!EqualityUtils.areEqual(additionalButtonIcon, other.additionalButtonIcon)) {
            return false;
        }
        if (showBackButton != other.showBackButton) {
            return false;
        }
        if (!EqualityUtils.areEqual(textStyle, other.textStyle)) {
            return false;
        }
        if (!DpUnits.valuesEqual(iconSize, other.iconSize)) {
            return false;
        }
        return true;
    }

    public final Locale getLocale() {
        return locale;
    }

    public final boolean getShowBackButton() {
        return showBackButton;
    }

    public final TextStyle2 getTextStyle() {
        return textStyle;
    }

    @Override
    public int hashCode() {
        int result = (((((locale.hashCode() * 31 + title.hashCode()) * 31 + colors.hashCode()) * 31 + Boolean.hashCode(isCalendarViewEnabled)) * 31
                + Boolean.hashCode(isTileViewEnabled)) * 31 + Boolean.hashCode(isAdditionalButtonEnabled)) * 31;
        Integer icon = this.additionalButtonIcon;
        return (((result + (icon == null ? 0 : icon.hashCode())) * 31 + Boolean.hashCode(showBackButton)) * 31 + this.textStyle.hashCode()) * 31
                + DpUnits.valueHash(iconSize);
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isAdditionalButtonEnabled() {
        return isAdditionalButtonEnabled;
    }

    public final boolean isCalendarViewEnabled() {
        return isCalendarViewEnabled;
    }

    public final boolean isTileViewEnabled() {
        return isTileViewEnabled;
    }

    @Override
    public String toString() {
        // Lists the properties in constructor order, formatting iconSize through DpUnits.format
        // instead of printing the raw float.
        String size = DpUnits.format(iconSize);
        return "EPaperTopAppBarData(locale=" + locale + ", title=" + title + ", colors=" + colors + ", isCalendarViewEnabled=" + isCalendarViewEnabled
                + ", isTileViewEnabled=" + isTileViewEnabled + ", isAdditionalButtonEnabled=" + isAdditionalButtonEnabled + ", additionalButtonIcon=" + additionalButtonIcon
                + ", showBackButton=" + showBackButton + ", textStyle=" + textStyle + ", iconSize=" + size + ")";
    }
}
