/*
 * Advances the index by two per call and returns the slot just below the new index.
 */
package unnamed;

public final class ArrayIterator extends ArrayIteratorBase {
    public ArrayIterator() {
        super();
    }

    @Override
    public Object next() {
        Checks.check(hasNextEntry());
        setIndex(getIndex() + 2);

        return getBuffer()[getIndex() - 1];
    }
}
