/*
 * Base for persistent lists that derives most read and bulk operations from a few primitives:
 * indexOf, listIterator(int), removeAt, builder and filter. Membership tests go through indexOf,
 * iteration starts at index 0, and addAllPersistent returns a builder's result instead of changing
 * this list.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ImmutableListBase2 extends ReadOnlyListBase implements PersistentList {
    @Override
    public ImmutableCollectionBase subListPersistent(int fromIndex, int toIndex) {
        return PersistentList.super.subListPersistent(fromIndex, toIndex);
    }

    public static boolean containsElement(Collection collection, Object element) {
        return collection.contains(element);
    }

    @Override
    public PersistentList addAllPersistent(Collection collection) {
        // The builder starts from this list's contents, receives the whole collection, and build
        // yields the new list.
        PersistentList.Builder builder = builder();
        builder.addAll(collection);
        return builder.build();
    }

    @Override
    public boolean contains(Object element) {
        return indexOf(element) != -1;
    }

    @Override
    public boolean containsAll(Collection collection) {
        Iterable iterable = (Iterable) collection;
        // An empty collection counts as contained in any list, so this returns true without
        // scanning.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return true;
        }
        for (Object element : iterable) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Iterator iterator() {
        return listIterator();
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public PersistentList removePersistent(Object element) {
        int index = indexOf(element);
        // When the element is absent, this same instance comes back rather than a copy; otherwise
        // only the first match found by indexOf is removed.
        return index != -1 ? removeAt(index) : this;
    }

    @Override
    public PersistentList removeAllPersistent(Collection collection) {
        return filter(value -> containsElement(collection, value));
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        return subListPersistent(fromIndex, toIndex);
    }
}
