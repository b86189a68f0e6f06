/*
 * Holds a border indication's settings (enabled flag, width in Dp, fixed color, optional color
 * provider) and, as an IndicationFactory, turns them into a BorderIndicationInstance bound to an
 * interaction source. When no provider is set, createIndication wraps the fixed color in one, so
 * the instance is never given a null provider. equals and hashCode use the same four fields, so
 * specs built from equal values are interchangeable as keys.
 */
package unnamed;

public final class BorderSpec implements IndicationFactory {
    public final boolean enabled;
    public final long color;
    public final ColorProvider colorProvider;
    public final float width;

    /**
     * Delegates straight to the three-argument constructor; the marker argument is not read.
     */
    public BorderSpec(boolean enabled, float width, long color, DefaultConstructorMarker marker) {
        this(enabled, width, color);
    }

    public BorderSpec(boolean enabled, float width, long color) {
        this(enabled, width, null, color);
    }

    public BorderSpec(boolean enabled, float width, ColorProvider colorProvider, long color) {
        this.enabled = enabled;
        this.width = width;
        this.colorProvider = colorProvider;
        this.color = color;
    }

    /**
     * Static accessor the anonymous provider in createIndication uses to read the fixed color.
     */
    public static final long colorOf(BorderSpec borderSpec) {
        return borderSpec.color;
    }

    @Override
    public IndicationInstance createIndication(Processor interactionSource) {
        ColorProvider colorProvider = this.colorProvider;
        // Without an explicit provider, the fixed color is used.
        ColorProvider provider = colorProvider == null ? new ColorProvider() {
            @Override
            public final long getColor() {
                return BorderSpec.colorOf(BorderSpec.this);
            }
        } : colorProvider;
        return new BorderIndicationInstance(interactionSource, this.enabled, this.width, provider, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BorderSpec)) {
            return false;
        }
        BorderSpec borderSpec = (BorderSpec) other;
        if (this.enabled != borderSpec.enabled || !Dp.equalsImpl(this.width, borderSpec.width) || !ApiResult1.areEqual(this.colorProvider, borderSpec.colorProvider)) {
            return false;
        }
        return ColorValue.equalsImpl(this.color, borderSpec.color);
    }

    @Override
    public int hashCode() {
        // Mixes the fields in the order equals checks them, multiplying by 31 between each; a null
        // provider contributes 0.
        int result = ((Boolean.hashCode(this.enabled) * 31) + Dp.hashCodeImpl(this.width)) * 31;
        ColorProvider colorProvider = this.colorProvider;
        return ((result + (colorProvider != null ? colorProvider.hashCode() : 0)) * 31) + ColorValue.hashCodeImpl(this.color);
    }
}
