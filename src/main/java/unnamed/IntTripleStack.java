/*
 * Keeps ints in a growable array used as a stack, where size counts ints rather than records.
 * pushPair appends three ints (first and second each increased by offset, then offset itself),
 * pushTriple appends four ints and pop removes one. sortAll treats the contents as records of
 * three ints and quicksorts them in place by their first int, then by their second.
 */
package unnamed;

import java.util.Arrays;

public final class IntTripleStack {
    public int size;
    public int[] data;

    public IntTripleStack(int capacity) {
        this.data = new int[capacity];
    }

    /**
     * Both arguments are record start indices; true when the record at first belongs at or before
     * the one at second, comparing first ints and breaking ties on the next int.
     */
    public final boolean isLess(int first, int second) {
        int[] iArr = this.data;
        int one = iArr[first];
        int other = iArr[second];
        if (one < other || (one == other && iArr[first + 1] <= iArr[second + 1])) {
            return true;
        }
        return false;
    }

    public final int getAt(int index) {
        return this.data[index];
    }

    public final int getSize() {
        return this.size;
    }

    public final boolean isNotEmpty() {
        return this.size != 0;
    }

    /**
     * Lomuto partition over the record starts from start to end in steps of step, with the record
     * at end as pivot: each record not after the pivot is swapped forward to i, then the pivot
     * moves to i + step, which is returned.
     */
    public final int partition(int start, int end, int step) {
        int i = start - step;
        while (start < end) {
            if (isLess(start, end)) {
                i += step;
                swapTriple(i, start);
            }
            start += step;
        }
        int r1 = i + step;
        swapTriple(r1, end);
        return r1;
    }

    public final int pop() {
        int i = this.size - 1;
        this.size = i;
        return this.data[i];
    }

    public final void pushPair(int first, int second, int offset) {
        int i = this.size;
        int[] iArr = this.data;
        // The array is doubled before any write, and both data and the local iArr point to the new
        // copy.
        if (i + 3 >= iArr.length) {
            iArr = grow(iArr);
        }
        iArr[i] = first + offset;
        iArr[i + 1] = second + offset;
        iArr[i + 2] = offset;
        this.size = i + 3;
    }

    public final void pushTriple(int first, int second, int third, int fourth) {
        int i = this.size;
        int[] iArr = this.data;
        if (i + 4 >= iArr.length) {
            iArr = grow(iArr);
        }
        iArr[i] = first;
        iArr[i + 1] = second;
        iArr[i + 2] = third;
        iArr[i + 3] = fourth;
        this.size = i + 4;
    }

    /**
     * end is the start of the last record and is inclusive; for example size 9 sorts with
     * sortRange(0, 6, 3), and a range holding one record stops the recursion.
     */
    public final void sortRange(int start, int end, int step) {
        if (start < end) {
            int partition = partition(start, end, step);
            sortRange(start, partition - step, step);
            sortRange(step + partition, end, step);
        }
    }

    /**
     * Stores the doubled copy in data and also returns it, so callers write into the new array.
     */
    public final int[] grow(int[] iArr) {
        int[] copyOf = Arrays.copyOf(iArr, iArr.length * 2);
        this.data = copyOf;
        return copyOf;
    }

    public final void sortAll() {
        if (!(this.size % 3 == 0)) {
            ExceptionThrowers.b("Array size not a multiple of 3");
        }
        int i = this.size;
        // Zero records or one record need no sorting.
        if (i <= 3) {
            return;
        }
        sortRange(0, i - 3, 3);
    }

    public final void swapTriple(int first, int second) {
        int[] iArr = this.data;
        ArrayUtils3.a(iArr, first, second);
        ArrayUtils3.a(iArr, first + 1, second + 1);
        ArrayUtils3.a(iArr, first + 2, second + 2);
    }
}
