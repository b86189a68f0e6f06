/*
 * Turns a per-item key function into an index-based one: the Integer position selects a list
 * element, and the wrapped mapper's result for it is returned.
 */
package unnamed;

import java.util.List;

public final class KeyMapper implements Mapper {
    public final Mapper keyOf;
    public final List items;

    public KeyMapper(Mapper mapper, List list) {
        this.keyOf = mapper;
        this.items = list;
    }

    public final Object keyAt(int i) {
        return this.keyOf.invoke(this.items.get(i));
    }

    @Override
    public Object invoke(Object obj) {
        return keyAt(((Number) obj).intValue());
    }
}
