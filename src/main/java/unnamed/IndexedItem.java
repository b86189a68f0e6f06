/*
 * Declares read and write access to an ItemHolder and an int index held by an implementing object.
 */
package unnamed;

public interface IndexedItem {
    ItemHolder getItem();

    void setItem(ItemHolder item);

    int getIndex();

    void setIndex(int index);
}
