/*
 * Wraps an IterableSource and lazily yields only the elements whose predicate result equals
 * keepMatches, so true keeps matching elements and false keeps non-matching ones. Each call to
 * iterator() builds a fresh FilteredIterator over a new iterator of the source. Its hasNext and
 * next share a one-element lookahead, held in pending and state, which advance fills.
 */
package unnamed;

import java.util.Iterator;

public final class FilteredSequence implements IterableSource {

    public final IterableSource source;

    public final boolean keepMatches;

    public final Mapper predicate;

    /**
     * Calling getClass() on source and predicate throws NullPointerException when either is null,
     * so both fields are never null.
     */
    public FilteredSequence(IterableSource source, boolean keepMatches, Mapper predicate) {
        super();
        source.getClass();
        predicate.getClass();
        this.source = source;
        this.keepMatches = keepMatches;
        this.predicate = predicate;
    }

    public static final Mapper getPredicate(FilteredSequence $this) {
        return $this.predicate;
    }

    public static final boolean getKeepMatches(FilteredSequence $this) {
        return $this.keepMatches;
    }

    public static final IterableSource getSource(FilteredSequence $this) {
        return $this.source;
    }

    @Override
    public Iterator iterator() {
        final class FilteredIterator implements Iterator, MappedIteratorMarker {

            public final Iterator sourceIterator = FilteredSequence.getSource(FilteredSequence.this).iterator();

            public Object pending;

            // -1: not yet computed, 0: no more elements, 1: an element is pending
            public int state = -1;

            /**
             * Pulls from the source until an element passes the filter, then stores it with state
             * 1. If the source runs out first, it sets state 0, and every later hasNext returns
             * false.
             */
            public final void advance() {
                while (this.sourceIterator.hasNext()) {
                    Object pending = this.sourceIterator.next();
                    // The predicate result is cast to Boolean. A non-Boolean result throws
                    // ClassCastException, and a null result throws NullPointerException.
                    if (((Boolean) FilteredSequence.getPredicate(FilteredSequence.this).invoke(pending)).booleanValue() == FilteredSequence.getKeepMatches(FilteredSequence.this)) {
                        this.pending = pending;
                        this.state = 1;
                        return;
                    }
                }
                this.state = 0;
            }

            @Override
            public boolean hasNext() {
                if (this.state == -1) {
                    this.advance();
                }
                return this.state == 1;
            }

            @Override
            public Object next() {
                // Calling next without a prior hasNext still works, because the lookahead is
                // computed here when state is -1.
                if (this.state == -1) {
                    this.advance();
                }
                if (this.state == 0) {
                    Exceptions.throwNoSuchElement();
                    return null;
                }
                Object result = this.pending;
                // Clearing pending drops the reference to the returned element. State -1 makes the
                // next call look ahead again instead of returning the same element twice.
                this.pending = null;
                this.state = -1;
                return result;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new FilteredIterator();
    }
}
