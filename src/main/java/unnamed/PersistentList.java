/*
 * Declares a list whose update operations (add, remove, set, filter and their bulk forms) each
 * return a PersistentList for the result. builder() gives a mutable List whose build() produces a
 * PersistentList.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface PersistentList extends ImmutableCollectionBase, ImmutableListBase {
    PersistentList removeAt(int index);

    PersistentList addAt(int index, Object element);

    PersistentList addElement(Object element);

    PersistentList addAllElements(Collection elements);

    Builder builder();

    PersistentList filter(Mapper predicate);

    PersistentList removeElement(Object element);

    PersistentList removeAllElements(Collection elements);

    PersistentList setAt(int index, Object element);

    public interface Builder extends List, Collection, MutableListMarker, MutableCollectionMarker {
        PersistentList build();
    }
}
