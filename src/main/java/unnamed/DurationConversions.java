/*
 * Converts a count in a DurationUnit to milliseconds, avoiding overflow by clamping to
 * 4611686018427387903 (Long.MAX_VALUE / 2).
 */
package unnamed;

import kotlin.time.DurationUnit;

public abstract class DurationConversions extends DurationUnitsBase {
    public static final long toMillis(long j, DurationUnit durationUnit) {
        durationUnit.getClass();
        return saturatingTimes(j, millisMultiplier(durationUnit));
    }

    public static final long millisMultiplier(DurationUnit durationUnit) {
        switch (durationUnit) {
            case DAYS:
                return 86400000L;
            case HOURS:
                return 3600000L;
            case MINUTES:
                return 60000L;
            case SECONDS:
                return 1000L;
            case MILLISECONDS:
                return 1L;
            default:
                // DAYS through MILLISECONDS are handled above, so any other unit, such as
                // MICROSECONDS or NANOSECONDS, lands here. The 0 is only reached if
                // UnitErrors.fail returns.
                UnitErrors.fail("Wrong unit for millisMultiplier: ", durationUnit);
                return 0L;
        }
    }

    // Multiplies two values, capping the result at 4611686018427387903L.
    public static final long saturatingTimes(long j, long j2) {
        if (j == 0) {
            return 0L;
        }
        if (j == 1) {
            return MathUtils.coerceAtMost(j2, 4611686018427387903L);
        }
        if (j2 == 1) {
            return MathUtils.coerceAtMost(j, 4611686018427387903L);
        }
        // This is the sum of the operands' bit lengths, and the product has at most that many
        // bits. For example, 2 (2 bits) times 3600000 (22 bits) gives 24, so 7200000 is returned
        // directly.
        int iNumberOfLeadingZeros = 128 - (Long.numberOfLeadingZeros(j) + Long.numberOfLeadingZeros(j2));
        if (iNumberOfLeadingZeros < 63) {
            return j * j2;
        }
        // Above 63 bits the product is at least 2^62, which is past the cap. At exactly 63 it
        // still fits in a long, so it is multiplied and then clamped.
        if (iNumberOfLeadingZeros > 63) {
            return 4611686018427387903L;
        }
        return MathUtils.coerceAtMost(j2 * j, 4611686018427387903L);
    }
}
