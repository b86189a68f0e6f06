/*
 * Groups four separate containers, created empty with each holder: two KeyValueMaps, a SparseArray
 * and a LongKeyedArray.
 */
package unnamed;

import android.util.SparseArray;

public class CacheHolder {
    public final KeyValueMap primaryCache = new KeyValueMap();
    public final SparseArray viewStates = new SparseArray<>();
    public final LongKeyedArray stateIndex = new LongKeyedArray();
    public final KeyValueMap secondaryCache = new KeyValueMap();
}
