/*
 * Read-only view of a span's index, offset and size as ints.
 */
package unnamed;

public interface SpanInfo {
    int getIndex();

    int getOffset();

    int getSize();
}
