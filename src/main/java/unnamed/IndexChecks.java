/*
 * Throws an IndexOutOfBoundsException whose message joins prefix, itemIndex, size and postfix,
 * followed by ", size: " and max.
 */
package unnamed;

public final class IndexChecks {

    public static void throwOutOfBounds(String prefix, int itemIndex, Object size, int postfix, int max) {

        throw new IndexOutOfBoundsException(new StringBuilder(prefix).append(itemIndex).append(size).append(postfix).append(", size: ").append(max).toString());
    }
}
