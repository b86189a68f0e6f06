/*
 * Maps stream time to byte position and back for data split into segments, by linear interpolation
 * between reference points. create builds parallel position and time arrays, adding each segment's
 * base size and duration plus that segment's own deviation. getSeekPoints and getTimeUs then run
 * interpolate over those arrays in opposite directions. Times are held in milliseconds and
 * converted to microseconds at the public boundaries.
 */
package unnamed;

import android.util.Pair;

public final class SegmentSeekMap implements Seeker {

    /**
     * Parallel with timesMs, so positions[i] is the byte offset of reference point i.
     */
    public final long[] positions;
    /**
     * Reference times in milliseconds, which must be sorted ascending for the binary search in
     * interpolate.
     */
    public final long[] timesMs;
    public final long durationUs;

    public SegmentSeekMap(long[] positions, long[] timesMs, long durationUs) {
        this.positions = positions;
        this.timesMs = timesMs;
        // -9223372036854775807L marks an unset duration; fall back to the last reference time.
        this.durationUs =
                durationUs == -9223372036854775807L ? MediaUtil.msToUs(timesMs[timesMs.length - 1]) : durationUs;
    }


    public static SegmentSeekMap create(
            long firstPosition,
            SegmentInfo segmentInfo,
            long durationUs) {
        int segmentCount = segmentInfo.byteDeviations.length;
        // One extra slot holds the starting point, so n deviations yield n+1 reference points.
        int length = segmentCount + 1;
        long[] positionsArray = new long[length];
        long[] timesArray = new long[length];

        positionsArray[0] = firstPosition;
        timesArray[0] = 0;
        for (int i = 1; i <= segmentCount; i++) {
            // For example, firstPosition 100, bytesPerSegment 50 and a first deviation of 2 give
            // positions[1] = 152.
            long position = positionsArray[i - 1] + (segmentInfo.bytesPerSegment + segmentInfo.byteDeviations[i - 1]);
            // timeDeviations must be at least as long as byteDeviations, or this throws
            // ArrayIndexOutOfBoundsException.
            long timeMs = timesArray[i - 1] + (segmentInfo.timePerSegment + segmentInfo.timeDeviations[i - 1]);
            positionsArray[i] = position;
            timesArray[i] = timeMs;
        }
        return new SegmentSeekMap(positionsArray, timesArray, durationUs);
    }

    // Seeker implementation.
    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDataStartPosition() {
        return 0L;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // timeUs is clamped to the range 0 to durationUs before the conversion to ms, so
        // out-of-range requests land on the first or last point.
        Pair<Long, Long> chunkTimeAndPosition =
                interpolate(
                        MediaUtil.usToMs(MediaUtil.constrainValue(timeUs, 0L, durationUs)), timesMs, positions);
        SeekPoint seekPoint =
                new SeekPoint(
                        MediaUtil.msToUs(chunkTimeAndPosition.first), chunkTimeAndPosition.second);
        return new SeekMap.SeekPoints(seekPoint);
    }

    @Override
    public long getTimeUs(long position) {
        Pair<Long, Long> chunkPositionAndTime =
                interpolate(position, positions, timesMs);
        return MediaUtil.msToUs(chunkPositionAndTime.second);
    }

    @Override
    public long getDataEndPosition() {
        return -1L;
    }

    @Override
    public int getAverageBitrate() {
        return -Integer.MAX_VALUE;
    }

    /*
     * Linearly interpolates {@code x}, using the {@code (x, value)} values of the left and right
     * points, and returns {@code x} with the corresponding {@code value}. If {@code x} lies at or
     * beyond the last point, that point is returned instead.
     */
    public static Pair<Long, Long> interpolate(long x, long[] xSequence, long[] ySequence) {
        int nextSampleIndex = MediaUtil.binarySearchFloor(xSequence, x, true, true);
        long xLeft = xSequence[nextSampleIndex];
        long yLeft = ySequence[nextSampleIndex];
        // The last point has no right neighbour, so its own x and y are returned instead of the
        // requested x.
        if (nextSampleIndex == xSequence.length - 1) {
            return Pair.create(xLeft, yLeft);
        } else {
            long xRight = xSequence[nextSampleIndex + 1];
            long yRight = ySequence[nextSampleIndex + 1];
            // For example, points (0,0) and (100,1000) with x = 25 give progress 0.25 and y = 250.
            // Equal x values give progress 0, which avoids dividing by zero.
            double progress = xRight == xLeft ? 0.0 : ((double) x - xLeft) / (xRight - xLeft);
            return Pair.create(x, yLeft + (long) (progress * (yRight - yLeft)));
        }
    }
}
