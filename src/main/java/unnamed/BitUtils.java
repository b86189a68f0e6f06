/*
 * Static helpers for 5-bit chunk arithmetic, and a shortcut for getting a Source from
 * SourceProvider.
 */
package unnamed;

public abstract class BitUtils {
    public static final int extractChunk(int value, int shift) {
        return (value >> shift) & 31;
    }

    public static final Source createSource() {
        return SourceProvider.INSTANCE.create();
    }

    public static final int roundUpToChunk(int value) {
        // Clears the low five bits of value - 1, which gives the largest multiple of 32 below
        // value. For example, 33 gives 32 and 32 gives 0.
        return (value - 1) & -32;
    }
}
