/*
 * Holds two packed color values, one for a placeholder background and one for its icon, as an
 * immutable value object. Equality, hashing and the text form all go through ColorValue helpers
 * rather than comparing the raw longs, which keeps the three consistent with each other.
 */
package unnamed;

public final class ArtworkColors {
    public final long placeholderBackgroundColor;
    public final long placeholderIconColor;

    /**
     * The extra trailing parameter only tells this overload apart from the other constructor; both
     * colors are forwarded unchanged.
     */
    public ArtworkColors(long placeholderBackgroundColor, long placeholderIconColor, DefaultConstructorMarker marker) {
        this(placeholderBackgroundColor, placeholderIconColor);
    }

    public ArtworkColors(long placeholderBackgroundColor, long placeholderIconColor) {
        this.placeholderBackgroundColor = placeholderBackgroundColor;
        this.placeholderIconColor = placeholderIconColor;
    }

    /**
     * Builds a new instance rather than changing this one, and both colors must be passed because
     * no defaults are applied here.
     */
    public final ArtworkColors copy(long placeholderBackgroundColor, long placeholderIconColor) {
        return new ArtworkColors(placeholderBackgroundColor, placeholderIconColor, null);
    }

    public final long getPlaceholderBackgroundColor() {
        return placeholderBackgroundColor;
    }

    public final long getPlaceholderIconColor() {
        return placeholderIconColor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ArtworkColors)) {
            return false;
        }
        ArtworkColors other = (ArtworkColors) o;
        if (!ColorValue.isEqualColor(placeholderBackgroundColor, other.placeholderBackgroundColor)) {
            return false;
        }
        if (!ColorValue.isEqualColor(placeholderIconColor, other.placeholderIconColor)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two color hashes as background hash times 31 plus icon hash, so swapping
        // the two colors normally changes the result.
        return ColorValue.hashColor(placeholderBackgroundColor) * 31 + ColorValue.hashColor(placeholderIconColor);
    }

    @Override
    public String toString() {
        return "ArtworkStyle(placeholderBackgroundColor=" + ColorValue.colorToString(placeholderBackgroundColor) + ", placeholderIconColor=" + ColorValue.colorToString(placeholderIconColor) + ")";
    }
}
