/*
 * Puts the raw bits of val1 in the high 32 bits of one long and val2 in the low 32 bits.
 */
package unnamed;

public abstract class ColorPacking {

    public static final long packFloats(float val1, float val2) {
        // Masking val2 stops sign extension from overwriting val1's bits.
        long packed = ((long) Float.floatToRawIntBits(val1)) << 32 | (((long) Float.floatToRawIntBits(val2)) & 4294967295L);
        return androidx.compose.ui.graphics.s.c(packed);
    }
}
