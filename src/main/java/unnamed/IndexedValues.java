package unnamed;

/**
 * An indexed set of int or Object values.
 *
 */
public interface IndexedValues {
    /**
     * Returns the int value stored at the given position.
     *
     * @param position the position, in the range 0 to N - 1 included,
     *                 where N is the number of values in the set
     * @return the <code>int</code> value stored at the given position
     */
    int getInt(int position);

    /**
     * Returns the <code>Object</code> value stored at the given position.
     *
     * @param position the position, in the range 0 to N - 1 included,
     *                 where N is the number of values in the set
     * @return the <code>Object</code> value stored at the given position
     */
    Object getObject(int position);
}
