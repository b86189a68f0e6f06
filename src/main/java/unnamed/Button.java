/*
 * Immutable holder of six colors, each packed in a long, for a button's border, text and
 * background in enabled and disabled states. Equality, hashing and text form all pass each field
 * to ColorValue helpers instead of treating the longs as plain numbers.
 */
package unnamed;

public final class Button {
    public final long borderEnabled;

    public final long borderDisabled;

    public final long textEnabled;

    public final long textDisabled;

    public final long backgroundEnabled;

    public final long backgroundDisabled;

    /**
     * Arguments come in pairs in a fixed order: enabled then disabled for border, then for text,
     * then for background. Swapping two of them silently swaps the states they color.
     */
    public Button(long borderEnabled, long borderDisabled, long textEnabled,
                  long textDisabled, long backgroundEnabled, long backgroundDisabled) {
        this.borderEnabled = borderEnabled;
        this.borderDisabled = borderDisabled;
        this.textEnabled = textEnabled;
        this.textDisabled = textDisabled;
        this.backgroundEnabled = backgroundEnabled;
        this.backgroundDisabled = backgroundDisabled;
    }

    public final long getBackgroundDisabled() {
        return this.backgroundDisabled;
    }

    public final long getBackgroundEnabled() {
        return this.backgroundEnabled;
    }

    public final long getBorderDisabled() {
        return this.borderDisabled;
    }

    public final long getBorderEnabled() {
        return this.borderEnabled;
    }

    public final long getTextDisabled() {
        return this.textDisabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Button)) {
            return false;
        } else {
            Button button = (Button)other;
            // Fields are compared in declaration order and the first mismatch returns false, so
            // two buttons are equal only when all six match under ColorValue.areEqual.
            if (!ColorValue.areEqual(this.borderEnabled, button.borderEnabled)) {
                return false;
            } else if (!ColorValue.areEqual(this.borderDisabled, button.borderDisabled)) {
                return false;
            } else if (!ColorValue.areEqual(this.textEnabled, button.textEnabled)) {
                return false;
            } else if (!ColorValue.areEqual(this.textDisabled, button.textDisabled)) {
                return false;
            } else if (!ColorValue.areEqual(this.backgroundEnabled, button.backgroundEnabled)) {
                return false;
            } else {
                return ColorValue.areEqual(this.backgroundDisabled, button.backgroundDisabled);
            }
        }
    }

    public final long getTextEnabled() {
        return this.textEnabled;
    }

    @Override
    public int hashCode() {
        // Combines all six fields with multiplier 31 in declaration order. Buttons equal field by
        // field get the same hash as long as ColorValue.hashCodeOf agrees with
        // ColorValue.areEqual.
        var result = ColorValue.hashCodeOf(this.borderEnabled);
        result = result * 31 + ColorValue.hashCodeOf(this.borderDisabled);
        result = result * 31 + ColorValue.hashCodeOf(this.textEnabled);
        result = result * 31 + ColorValue.hashCodeOf(this.textDisabled);
        result = result * 31 + ColorValue.hashCodeOf(this.backgroundEnabled);
        result = result * 31 + ColorValue.hashCodeOf(this.backgroundDisabled);
        return result;
    }

    @Override
    public String toString() {
        var borderEnabledText = ColorValue.toStringOf(this.borderEnabled);
        var borderDisabledText = ColorValue.toStringOf(this.borderDisabled);
        var textEnabledText = ColorValue.toStringOf(this.textEnabled);
        var textDisabledText = ColorValue.toStringOf(this.textDisabled);
        // The text is built in two pieces, and the result lists all six fields in declaration
        // order inside Button(...).
        var head = "Button(borderEnabled=" + borderEnabledText + ", borderDisabled=" + borderDisabledText + ", textEnabled=" + textEnabledText + ", textDisabled=" + textDisabledText;
        return head + ", backgroundEnabled=" + ColorValue.toStringOf(this.backgroundEnabled) + ", backgroundDisabled=" + ColorValue.toStringOf(this.backgroundDisabled) + ")";
    }

    /**
     * Ignores the marker and delegates to the main constructor; the extra parameter only gives
     * this overload a distinct signature.
     */
    public Button(long borderEnabled, long borderDisabled, long textEnabled, long textDisabled, long backgroundEnabled, long backgroundDisabled, DefaultConstructorMarker defaultConstructorMarker) {
        this(borderEnabled, borderDisabled, textEnabled, textDisabled, backgroundEnabled, backgroundDisabled);
    }

}
