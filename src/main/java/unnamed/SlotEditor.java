/*
 * Wraps a SlotList so that each insert, remove and clear calls onChange after the table has
 * changed. If the table operation throws, the callback is not run.
 */
package unnamed;

public final class SlotEditor {

    public final SlotList table;
    public final ChangeCallback onChange;

    public SlotEditor(SlotList table, ChangeCallback onChange) {
        this.table = table;
        this.onChange = onChange;
    }

    public final SlotList getTable() {
        return this.table;
    }

    public final void insert(int index, Object value) {
        this.table.add(index, value);
        // Invoked after the change, so the callback sees the new contents.
        this.onChange.invoke();
    }

    public final Object remove(int index) {
        // The removed value is taken before onChange runs and returned after it.
        Object value = this.table.removeAt(index);
        this.onChange.invoke();
        return value;
    }

    public final void clear() {
        this.table.clear();
        this.onChange.invoke();
    }
}
