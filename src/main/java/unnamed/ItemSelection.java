/*
 * Holds a list of items with a fallback, and picks the last item that is a TargetItem, or the
 * fallback when there is none.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemSelection {

    public final List items;
    public final TargetItem fallback;

    public ItemSelection(List<? extends ListItem> items, TargetItem fallback) {
        this.items = items;
        this.fallback = fallback;
    }

    public final List getItems() {
        return this.items;
    }

    public final TargetItem findLastOrFallback() {
        List list = this.items;
        // Keeps only TargetItem elements, in list order, and then takes the last of them. An empty
        // list, or one with no TargetItem in it, yields the fallback, which may itself be null.
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            if (obj instanceof TargetItem) {
                arrayList.add(obj);
            }
        }
        TargetItem last = (TargetItem) ListUtils.lastOrNull(arrayList);
        return last == null ? this.fallback : last;
    }
}
