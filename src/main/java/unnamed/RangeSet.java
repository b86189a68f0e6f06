/*
 * Range-set queries over Comparable values: encloses, contains and isEmpty.
 */
package unnamed;

public interface RangeSet extends CollectionBase {
    boolean encloses(Comparable comparable, Comparable comparable1);

    boolean contains(Comparable comparable);

    boolean isEmpty();
}
