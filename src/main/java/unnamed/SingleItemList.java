/*
 * A read-only map-like collection holding exactly one non-null value at a fixed index. getSize
 * always reports 1, and get returns the value only for that index, giving null otherwise. set
 * always throws, and the iterator yields the value once.
 */
package unnamed;

import java.util.Iterator;

public final class SingleItemList extends IndexedValueMap {
    public final Object value;
    public final int index;

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public void set(int i, Object obj) {
        // A null value throws NullPointerException before the IllegalStateException, so callers
        // see different exceptions depending on the argument.
        obj.getClass();
        throw new IllegalStateException();
    }

    public SingleItemList(Object obj, int i) {
        super(null);
        obj.getClass();
        this.value = obj;
        this.index = i;
    }

    public final int getIndex() {
        return this.index;
    }

    @Override
    public Object get(int i) {
        // With index 3, get(3) returns the value, while get(0) or get(4) returns null.
        return i == this.index ? this.value : null;
    }

    public final Object getValue() {
        return this.value;
    }

    @Override
    public Iterator iterator() {
        final class SingleValueIterator implements Iterator, MappedIteratorMarker {
            /**
             * True until the first next call hands out the value.
             */
            public boolean pending = true;

            @Override
            public boolean hasNext() {
                return this.pending;
            }

            @Override
            public Object next() {
                if (this.pending) {
                    this.pending = false;
                    return getValue();
                }
                // Any call after the single value has been returned goes to
                // CollectionErrors.noMoreElements.
                CollectionErrors.noMoreElements();
                return null;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new SingleValueIterator();
    }
}
