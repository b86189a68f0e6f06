/*
 * A Painter2 that paints one packed color, folding any extra alpha into the color itself.
 */
package unnamed;

public final class SolidColor extends Painter2 {
    public final long color;

    public SolidColor(long color) {
        super(null);
        this.color = color;
    }

    public SolidColor(long color, DefaultConstructorMarker marker) {
        this(color);
    }

    @Override
    public void applyTo(long size, DrawPaint paint, float alpha) {
        // Paint alpha is reset to 1 and the requested alpha is multiplied into the color instead:
        // a color alpha of 0.5 with alpha 0.4 gives 0.2. The shader is cleared so it cannot
        // replace the color.
        paint.setAlpha(1.0f);
        long color = this.color;
        paint.setColor(alpha != 1.0f ? ColorValue.copy(color, ColorValue.getAlpha(color) * alpha, 0.0f, 0.0f, 0.0f, 14, null) : color);
        if (paint.getShader() != null) {
            paint.setShader(null);
        }
    }

    public final long getColor() {
        return this.color;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SolidColor)) {
            return false;
        }
        // Compares colors through ColorValue.areEqual, in line with hashCode.
        if (!ColorValue.areEqual(this.color, ((SolidColor) obj).color)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return ColorValue.hashCodeOf(this.color);
    }

    @Override
    public String toString() {
        return "SolidColor(value=" + ColorValue.toStringOf(this.color) + ')';
    }
}
