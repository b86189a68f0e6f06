package unnamed;

import com.google.common.base.Preconditions;

/**
 * A growable ring buffer of long primitives, used as a first-in first-out queue.
 */
public final class LongDeque {
    public long[] elements;
    public int mask;
    public int head;
    public int tail;
    public int size;

    /** Creates a deque with a default capacity of 16 elements. */
    public LongDeque() {
        this(16);
    }

    /**
     * Creates a deque with the given capacity, which may be rounded up to a power of two.
     *
     * @param initialCapacity The max number of elements this deque will store before growing.
     */
    public LongDeque(int initialCapacity) {
        // The upper bound keeps the power-of-two rounding below from overflowing an int.
        Preconditions.checkArgument(initialCapacity >= 0 && initialCapacity <= (1 << 30));
        if (initialCapacity == 0) {
            initialCapacity = 1;
        }
        if (Integer.bitCount(initialCapacity) != 1) {
            // Rounding up to a power of two lets the mask stand in for modulo. Example: 10 becomes
            // highestOneBit(9) << 1 = 16; a capacity of 0 becomes 1.
            initialCapacity = Integer.highestOneBit(initialCapacity - 1) << 1;
        }
        this.head = 0;
        // With tail at -1, the first addLast lands at (-1 + 1) & mask = 0.
        this.tail = -1;
        this.size = 0;
        this.elements = new long[initialCapacity];
        this.mask = this.elements.length - 1;
    }

    /**
     * Adds an element to the tail of the deque.
     *
     * @param element The element to make tail.
     */
    public void addLast(long element) {
        if (size == elements.length) {
            grow();
        }
        tail = (tail + 1) & mask;
        elements[tail] = element;
        size++;
    }

    /** Removes all elements from the deque. */
    public void clear() {
        this.head = 0;
        // Old values stay in the array; only the indices are reset.
        this.tail = -1;
        this.size = 0;
    }

    /** Grows the deque to twice its current capacity, preserving its contents. */
    public final void grow() {
        long[] oldElements = this.elements;
        int oldCapacity = this.elements.length;
        // Only the step from 1 << 30 overflows to a negative value.
        int newCapacity = oldCapacity << 1;
        if (newCapacity < 0) {
            CapacityErrors.overflow();
            return;
        }
        long[] newElements = new long[newCapacity];

        // grow only runs when the deque is full, so the elements run from head to the end of the
        // array and then wrap to head - 1. Example: with capacity 4 and head 2, slots 2 and 3 are
        // copied first, then slots 0 and 1.
        int rightPartOfQueueLength = oldCapacity - this.head;
        System.arraycopy(oldElements, this.head, newElements, 0, rightPartOfQueueLength);
        System.arraycopy(oldElements, 0, newElements, rightPartOfQueueLength, this.head);
        this.head = 0;
        this.tail = this.size - 1;
        this.elements = newElements;
        this.mask = this.elements.length - 1;
    }

    /**
     * Gets the head element of the deque without removing it.
     *
     * @return The head of the deque.
     */
    public long getFirst() {
        if (size != 0) {
            return elements[head];
        }
        Exceptions.noSuchElement();
        return 0;
    }

    /**
     * Returns true if this deque contains no elements.
     *
     * @return True if the deque is empty, false if it is not empty.
     */
    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * Removes and returns the head element of the deque.
     *
     * @return The head of the deque.
     */
    public long removeFirst() {
        if (size != 0) {
            int capacity = this.size;
            long headElement = this.elements[this.head];
            // The removed slot is not cleared, but it is unreachable until it is overwritten.
            this.head = (this.head + 1) & this.mask;
            this.size = capacity - 1;
            return headElement;
        }
        Exceptions.noSuchElement();
        return 0;
    }
}
