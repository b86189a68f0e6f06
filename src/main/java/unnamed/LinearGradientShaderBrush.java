/*
 * Linear gradient brush that keeps colors, optional stops, two packed offsets and a tile mode, and
 * turns them into a shader for a given size. Each offset is a long holding float bit patterns,
 * with x in the upper 32 bits and y in the lower 32. createShader replaces positive-infinite
 * coordinates with the matching size component, repacks them and hands everything to
 * ShaderFactory. All five fields take part in equals and hashCode.
 */
package unnamed;

import android.graphics.Shader;

import java.util.List;

public final class LinearGradientShaderBrush extends ShaderBrushBase {
    public final List colors;
    /**
     * May be null; hashCode maps a null list to 0.
     */
    public final List stops;
    /**
     * Packed as float bits: x in the high 32 bits, y in the low 32 bits.
     */
    public final long start;
    public final long end;
    public final int tileMode;

    public LinearGradientShaderBrush(List colors, List stops, long start, long end, int tileMode) {
        this.colors = colors;
        this.stops = stops;
        this.start = start;
        this.end = end;
        this.tileMode = tileMode;
    }

    public LinearGradientShaderBrush(List colors, List stops, long start, long end, int tileMode, ConstructorMarker constructorMarker) {
        this(colors, stops, start, end, tileMode);
    }

    @Override
    public Shader createShader(long size) {
        int num1;
        // Infinite coordinates fall back to the corresponding component of the size
        float startX = Float.intBitsToFloat((int) ((Float.intBitsToFloat((int) (start >> 32)) == Float.POSITIVE_INFINITY) ? size >> 32 : start >> 32));
        if (!(Float.intBitsToFloat((int) (start & 4294967295L)) == Float.POSITIVE_INFINITY)) {
            num1 = (int) (start & 4294967295L);
        } else {
            num1 = (int) (size & 4294967295L);
        }
        float startY = Float.intBitsToFloat(num1);
        // Same rule for the end point. For example, an end of (Infinity, Infinity) with a size of
        // 300x200 resolves to (300, 200), the bottom-right corner. Only positive infinity is
        // replaced; other values pass through unchanged.
        float endX = Float.intBitsToFloat((int) ((Float.intBitsToFloat((int) (end >> 32)) != Float.POSITIVE_INFINITY) ? end >> 32 : size >> 32));
        if (!(Float.intBitsToFloat((int) (end & 4294967295L)) == Float.POSITIVE_INFINITY)) {
            num1 = (int) (end & 4294967295L);
        } else {
            num1 = (int) (size & 4294967295L);
        }
        float endY = Float.intBitsToFloat(num1);
        List colorList = colors;
        List stopList = stops;

        // The low half is masked so that the sign-extended y bits cannot overwrite the x bits in
        // the upper half.
        long s = (long) Float.floatToRawIntBits(startX) << 32 | 0xffffffffL & (long) Float.floatToRawIntBits(startY);
        long e = (long) Float.floatToRawIntBits(endX) << 32 | 0xffffffffL & (long) Float.floatToRawIntBits(endY);
        long p2 = Offsets.create(s);
        long e2 = Offsets.create(e);

        int tileMode2 = tileMode;
        return ShaderFactory.linearGradient(p2, e2, colorList, stopList, tileMode2);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LinearGradientShaderBrush)) {
            return false;
        } else {
            LinearGradientShaderBrush that = (LinearGradientShaderBrush) other;
            if (!Equality.areEqual(colors, that.colors)) {
                return false;
            } else if (!Equality.areEqual(stops, that.stops)) {
                return false;
            } else if (!Offsets.same(start, that.start)) {
                return false;
            } else if (!Offsets.same(end, that.end)) {
                return false;
            } else {
                return TileModes.same(tileMode, that.tileMode);
            }
        }
    }

    @Override
    public int hashCode() {
        int colorsHash = colors.hashCode();
        int stopsHash = stops != null ? stops.hashCode() : 0;
        int startHash = Offsets.hash(start);
        byte prime = 31;
        int endHash = Offsets.hash(end);
        int tileModeHash = TileModes.hash(tileMode);
        // Expands to ((((31*colors + stops)*31 + start)*31 + end)*31 + tileMode).
        return tileModeHash + prime * (endHash + prime * (startHash + prime * (prime * colorsHash + stopsHash)));
    }

    @Override
    public String toString() {
        String start2;
        // Only finite offsets are included in the description
        if (!(((start & 0x7f8000007f800000L ^ 0x7f8000007f800000L) - 4294967297L & 0x8000000080000000L) == 0L)) {
            start2 = "";
        } else {
            start2 = "start=" + Offsets.format(start) + ", ";
        }
        String end2;
        if (!(((end & 0x7f8000007f800000L ^ 0x7f8000007f800000L) - 4294967297L & 0x8000000080000000L) == 0L)) {
            end2 = "";
        } else {
            end2 = "end=" + Offsets.format(end) + ", ";
        }
        return "LinearGradient(colors=" + colors + ", stops=" + stops + ", " + start2 + end2 + "tileMode=" + TileModes.format(tileMode) + ")";
    }
    
}
