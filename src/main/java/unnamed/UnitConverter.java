/*
 * Converts between packed sp text units and float values using getFontScale. It applies a
 * font-scale converter when the scale is nonlinear and one exists, and plain multiplication or
 * division otherwise.
 */
package unnamed;

public interface UnitConverter {
    float getFontScale();

    /**
     * Example: with a linear scale of 1.5, 10sp becomes 15. A unit that is not sp is first passed
     * to Failures.illegalArgument.
     */
    default float toPx(long sp) {
        if (!TextUnitType.isSame(PackedTextUnit.getType(sp), TextUnitType.Companion.getSp())) {
            Failures.illegalArgument("Only Sp can convert to Px");
        }
        if (!ScalerProvider.INSTANCE.isNonLinear(getFontScale())) {
            return Dp.of(PackedTextUnit.getValue(sp) * getFontScale());
        }
        FontScaleConverter fontScaler = ScalerProvider.INSTANCE.converterFor(getFontScale());
        if (fontScaler == null) {
            return Dp.of(PackedTextUnit.getValue(sp) * getFontScale());
        } else {
            return Dp.of(fontScaler.spToDp(PackedTextUnit.getValue(sp)));
        }
    }

    /**
     * There is no unit check here; when the scale is nonlinear but has no converter, this falls
     * back to dividing by the scale.
     */
    default long toSp(float px) {
        if (ScalerProvider.INSTANCE.isNonLinear(getFontScale())) {
            FontScaleConverter fontScaler = ScalerProvider.INSTANCE.converterFor(getFontScale());
            if (fontScaler != null) {
                return TextUnit.sp(fontScaler.dpToSp(px));
            }
            return TextUnit.sp(px / getFontScale());
        }
        return TextUnit.sp(px / getFontScale());
    }
}
