/*
 * Base class for list iterators over positions from index up to end. Subclasses supply next and
 * previous, and every mutating operation throws UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator implements ListIterator, MappedIteratorMarker {
    /**
     * Position of the next element. nextIndex returns it, and previousIndex returns it minus one.
     */
    public int index;
    /**
     * Exclusive upper bound: hasNext is true only while index is below end. With index 2 and end
     * 2, hasNext is false while hasPrevious is true.
     */
    public int end;

    public ReadOnlyListIterator(int index, int end) {
        this.index = index;
        this.end = end;
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Throws through Exceptions.throwNoSuchElement once index has reached end, before any element
     * is read.
     */
    public final void ensureHasNext() {
        if (!this.hasNext()) {
            Exceptions.throwNoSuchElement();
        }
    }

    public final void ensureHasPrevious() {
        if (!this.hasPrevious()) {
            Exceptions.throwNoSuchElement();
        }
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getEnd() {
        return this.end;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setEnd(int end) {
        this.end = end;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.end;
    }

    @Override
    public boolean hasPrevious() {
        // The lower bound is always 0, whatever index the iterator started at.
        return this.index > 0;
    }

    @Override
    public int nextIndex() {
        return this.index;
    }

    @Override
    public int previousIndex() {
        return this.index - 1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
