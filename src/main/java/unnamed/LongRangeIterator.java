/*
 * Yields start, start+step, and so on through end inclusive, counting up for positive steps and
 * down otherwise; an empty range has hasNext false from the outset.
 */
package unnamed;

public final class LongRangeIterator extends LongIterator {
    public final long end;
    public boolean hasNext;
    public long next;
    public final long step;

    public LongRangeIterator(long start, long end, long step) {
        this.step = step;
        this.end = end;
        this.hasNext = step > 0 ? start <= end : start >= end;
        this.next = !this.hasNext ? end : start;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public long nextLong() {
        long value = this.next;
        // Iteration stops only on a value exactly equal to end, so end must lie a whole number of
        // steps from start: start 1, end 7, step 3 gives 1, 4, 7.
        if (value != this.end) {
            this.next = this.step + value;
            return value;
        }
        if (this.hasNext) {
            this.hasNext = false;
            return value;
        }
        Exceptions.throwNoSuchElement();
        return 0L;
    }
}
