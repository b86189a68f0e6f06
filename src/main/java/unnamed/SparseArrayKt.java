/*
 * Static helpers for IntObjectMap, whose keys array is binary-searched over its first size entries
 * and whose removed values are marked with the shared TOMBSTONE object. Lookups treat a tombstoned
 * slot as absent. compact squeezes tombstones out in place while keeping key order, so searches
 * stay valid.
 */
package unnamed;

public abstract class SparseArrayKt {
  public static final Object TOMBSTONE = new Object();

  public static final void compact(IntObjectMap map) {
    removeDeleted(map);
  }

  public static final Object getTombstone() {
    return TOMBSTONE;
  }

  public static final Object getValue(IntObjectMap map, int key) {

    // A non-negative index is a match; a tombstoned slot gives null, just like a missing key.
    int i = ArrayHelpers.binarySearch(map.keys, map.size, key);
    if (i >= 0) {
      Object value = map.values[i];
      if (value != TOMBSTONE) {
        return value;
      }
    }
    return null;
  }

  public static final Object getOrDefault(IntObjectMap map, int key, Object defaultValue) {
    int i = ArrayHelpers.binarySearch(map.keys, map.size, key);
    if (i >= 0) {
      Object value = map.values[i];
      if (value != TOMBSTONE) {
        return value;
      }
    }
    return defaultValue;
  }

  // Drops deleted entries by shifting the remaining keys and values to the front
  public static final void removeDeleted(IntObjectMap map) {
    int size = map.size;
    int[] keys = map.keys;
    Object[] values = map.values;
    int o = 0;

    // Trace: keys 1,3,5 with values a, TOMBSTONE, c become keys 1,5 and values a, c with size 2,
    // and the vacated value slot 2 is set to null.
    for (int i = 0; i < size; ++i) {
      Object value = values[i];
      if (value != TOMBSTONE) {
        if (i != o) {
          keys[o] = keys[i];
          values[o] = value;
          values[i] = null;
        }

        ++o;
      }
    }

    // garbage is cleared because no tombstone remains within size.
    map.garbage = false;
    map.size = o;
  }
}
