/*
 * Listable backed by a list of items; the of factory wraps a List in an ArrayItemList.
 */
package unnamed;

import java.util.List;

public abstract class ItemList implements Listable {
    public abstract List getItems();

    public static ItemList of(List items) {
        return new ArrayItemList(items);
    }
}
