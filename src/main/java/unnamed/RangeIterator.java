/*
 * Steps current through start..end inclusive: reset leaves it at start - 1, so with start 3 and
 * end 5, next() returns true at 3, 4 and 5, then false at 6.
 */
package unnamed;

public abstract class RangeIterator implements BoundedIterator {
    public final long start;
    public final long end;
    public long current;

    public RangeIterator(long $start, long $end) {
        this.start = $start;
        this.end = $end;
        reset();
    }

    /**
     * Calls Exceptions.throwOutOfRange when current is outside the range, for example before the
     * first next().
     */
    public final void checkRange() {
        if (current < start || current > end) {
            Exceptions.throwOutOfRange();
        }
    }

    public final long getCurrent() {
        return current;
    }

    public boolean isPastEnd() {
        return current > end;
    }

    public void reset() {
        current = start - 1;
    }

    @Override
    public boolean next() {
        current++;
        return !isPastEnd();
    }
}
