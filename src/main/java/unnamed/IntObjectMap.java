/*
 * Stores int keys in ascending order in one array, with the values in a parallel array, and finds
 * keys by binary search. The put method appends when the key is larger than every stored key and
 * otherwise falls back to a sorted insert. Removal only stores a tombstone and sets the garbage
 * flag. Every index-based read first calls IntObjectMaps.compact while that flag is set, so
 * callers can only see indices that are valid after compaction.
 */
package unnamed;

import java.util.Arrays;

/**
 * Int-keyed map backed by parallel arrays of sorted keys and values.
 * Removed entries are marked with a tombstone and compacted lazily.
 */
public class IntObjectMap implements Cloneable {

  /**
   * Set to true by removeAt; while it is true, size, indexOfKey, keyAt, valueAt and indexOfValue
   * compact the map before reading.
   */
  public boolean garbage = false;
  // keys is always sorted.
  public int[] keys;
  public Object[] values;
  /**
   * Counts the slots in use, and tombstoned slots still count until compaction.
   */
  public int size;

  public IntObjectMap() {
    this(10);
  }

  public IntObjectMap(int initialCapacity) {
    // A capacity of zero uses the shared empty arrays, and the first put grows them to the ideal
    // size for one entry.
    if (initialCapacity == 0) {
      keys = ArrayUtils.EMPTY_INTS;
      values = ArrayUtils.EMPTY_OBJECTS;
    } else {
      int idealIntArraySize = ArrayUtils.idealIntArraySize(initialCapacity);
      keys = new int[idealIntArraySize];
      values = new Object[idealIntArraySize];
    }
  }

  public void put(int k, Object v) {
    // Any key that is not greater than the last key takes the sorted path. For example, with keys
    // {3,7}, put(9) appends at index 2, while put(5) and put(7) go to insertEntry.
    if (size != 0 && k <= keys[size - 1]) {
      insertEntry(k, v);
      return;
    }
    // Compaction is tried only when the arrays are full, because it may free enough room to avoid
    // growing them.
    if (garbage && size >= keys.length) {
      IntObjectMaps.compact(this);
    }
    int pos = size;
    if (pos >= keys.length) {
      int idealArraySize = ArrayUtils.idealIntArraySize(pos+1);
      keys = Arrays.copyOf(keys, idealArraySize);
      values = Arrays.copyOf(values, idealArraySize);
    }
    keys[pos] = k;
    values[pos] = v;
    this.size = pos + 1;
  }


  public void clear() {
    // Only values are nulled, so the map stops holding references to them; stale keys stay but lie
    // beyond size and are never read.
    final int n = size;
    final Object[] values = this.values;
    for (int i = 0; i < n; i++) {
      values[i] = null;
    }
    size = 0;
    garbage = false;
  }

  @Override
  public IntObjectMap clone() {
    IntObjectMap clone;
    try {
      clone = (IntObjectMap) super.clone();
    } catch (CloneNotSupportedException e) {
      // Cannot happen in practice, because the class implements Cloneable; it is rethrown
      // unchecked anyway to satisfy the compiler.
      throw sneakyThrow(e);
    }
    // Both arrays are copied, so later changes to the clone do not touch this map's arrays; the
    // value objects themselves are shared.
    clone.keys = keys.clone();
    clone.values = values.clone();
    return clone;
  }

  public boolean containsKey(int key) {
    return indexOfKey(key) >= 0;
  }

  public int indexOfKey(int key) {
    if (garbage) {
      IntObjectMaps.compact(this);
    }
      // Returns the index when the key is found, or a negative number otherwise, which is why
      // containsKey tests for >= 0.
      return ArrayUtils.binarySearchInts(keys, size, key);
  }

  public int indexOfValue(Object value) {
    if (garbage) {
      IntObjectMaps.compact(this);
    }
    for (int i = 0; i < size; i++) {
      // Matching uses identity (==), not equals, so an equal but distinct object is not found.
      if (values[i] == value) {
        return i;
      }
    }
    return -1;
  }

  public final boolean isEmpty() {
    return hasNoEntries();
  }

  public boolean hasNoEntries() {
    return size() == 0;
  }

  public int keyAt(int index) {
    if (garbage) {
      IntObjectMaps.compact(this);
    }
      return keys[index];
  }

  public void insertEntry(int key, Object value) {
    // If the key exists, its value is overwritten in place, and the size stays the same.
    int i = ArrayUtils.binarySearchInts(keys, size, key);
    if (i >= 0) {
      values[i] = value;
    } else {
      i = ~i;
      // A tombstone at the insertion point can be reused without shifting, and the keys stay
      // sorted. For example, with keys {2,5,9} where 5 is tombstoned, inserting 4 finds insertion
      // point 1 and leaves the keys {2,4,9}.
      if (i < size && values[i] == IntObjectMaps.tombstone()) {
        keys[i] = key;
        values[i] = value;
        return;
      }
      if (garbage && size >= keys.length) {
        IntObjectMaps.compact(this);

        // Search again because indices may have changed.
        i = ~ArrayUtils.binarySearchInts(keys, size, key);
      }
      if (size >= keys.length) {
        int idealArraySize = ArrayUtils.idealIntArraySize(size + 1);
        keys = Arrays.copyOf(keys, idealArraySize);
        values = Arrays.copyOf(values, idealArraySize);
      }
      // Moves the tail one place to the right to open slot i. Appending at the end (i == size)
      // needs no copy.
      if (size - i != 0) {
        System.arraycopy(keys, i, keys, i + 1, size - i);
        System.arraycopy(values, i, values, i + 1, size - i);
      }
      keys[i] = key;
      values[i] = value;
      size++;
    }
  }

  public void removeAt(int index) {
    // The key stays in place and only the value becomes a tombstone, so removing the same index
    // twice sets the flag once and changes nothing else.
    if (values[index] != IntObjectMaps.tombstone()) {
      values[index] = IntObjectMaps.tombstone();
      garbage = true;
    }
  }

  /**
   * Changes only keys that are already present and never adds one; a null result means either the
   * key was absent or its old value was null.
   */
  public Object replace(int key, Object value) {
      int index = indexOfKey(key);
      if(index >= 0) {
        Object oldValue = this.values[index];
        this.values[index] = value;
        return oldValue;
      } else {
        return null;
      }
  }

  public int size() {
    if (garbage) {
      IntObjectMaps.compact(this);
    }
      return size;
  }

  public Object valueAt(int index) {
    if (garbage) {
      IntObjectMaps.compact(this);
    }
      // The bound checked is the array capacity, not size, so indices from size up to capacity
      // minus one do not throw.
      if(index >= values.length)
        throw new ArrayIndexOutOfBoundsException();

      return values[index];
  }

  public String toString() {
    // Calling size() compacts first, so the loop below, which reads the raw size field, sees no
    // tombstones.
    if (size() <= 0) {
      return "{}";
    }
    StringBuilder buffer = new StringBuilder(size * 28);
    buffer.append('{');
    for (int i = 0; i < size; i++) {
      if (i > 0) {
        buffer.append(", ");
      }
      int key = keyAt(i);
      buffer.append(key);
      buffer.append('=');
      Object value = valueAt(i);
      // A map that contains itself prints a placeholder instead of recursing into its own
      // toString.
      if (value != this) {
        buffer.append(value);
      } else {
        buffer.append("(this Map)");
      }
    }
    buffer.append('}');
    return buffer.toString();
  }

  public Object get(int key) {
      return IntObjectMaps.getValue(this, key);
  }

  public Object getOrDefault(int key, Object defaultValue) {
      return IntObjectMaps.getOrDefault(this, key, defaultValue);
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
