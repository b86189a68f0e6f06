/*
 * Immutable value pairing a stroke width with a brush. Equality and hashing both go through
 * DpValues for the width and through the brush's own equality for the brush, so equal instances
 * hash alike.
 */
package unnamed;

public final class BorderStrokeSpec {
    public final float width;
    public final StrokeBrush brush;

    public BorderStrokeSpec(float width, StrokeBrush brush) {
        this.width = width;
        this.brush = brush;
    }

    /**
     * Behaves exactly like the two-argument constructor; the marker argument is ignored.
     */
    public BorderStrokeSpec(float width, StrokeBrush brush, ConstructorMarker constructorMarker) {
        this(width, brush);
    }

    public final StrokeBrush getBrush() {
        return brush;
    }

    public final float getWidth() {
        return width;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BorderStrokeSpec)) {
            return false;
        } else {
            // Width equality is decided by DpValues.same, the counterpart of DpValues.hash in
            // hashCode, rather than by a raw float comparison.
            if (!DpValues.same(width, ((BorderStrokeSpec) other).width)) {
                return false;
            } else if (!Equality.areEqual(brush, ((BorderStrokeSpec) other).brush)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination: the width hash is weighted by 31 and the brush hash
        // is added unweighted.
        return 31 * DpValues.hash(width) + brush.hashCode();
    }

    @Override
    public String toString() {
        return "BorderStroke(width=" + DpValues.format(width) + ", brush=" + brush + ")";
    }

}
