/*
 * Declares operations that add, subtract, clamp, round, convert and diff long time values, plus
 * duration, range, position-to-time and live-status queries.
 */
package unnamed;

public interface TimeSource3 {
    long addTimeUs(long timeUs, long offsetUs);

    long subtractTimeUs(long timeUs, long offsetUs);

    long clampTimeUs(long timeUs, long limitUs);

    long roundTimeUs(long timeUs, long stepUs);

    long convertTimeUs(long timeUs);

    long getDurationUs();

    TimeRange getRange(long timeUs);

    long getTimeUs(long position);

    boolean isLive();

    long diffTimeUs(long startUs, long endUs);
}
