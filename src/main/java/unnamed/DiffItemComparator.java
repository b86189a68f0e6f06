/*
 * Declares a single check that decides whether two DiffItem values count as equal.
 */
package unnamed;

public interface DiffItemComparator {
    boolean areItemsEqual(DiffItem diffItem, DiffItem diffItem2);
}
