/*
 * Binary search over a sorted int array, used to find an index from O() of a SegmentedByteString
 * for a byte position.
 */
package unnamed;

import okio.SegmentedByteString;

public abstract class SegmentSearch {

    public static final int binarySearch(int[] iArr, int i, int i2, int i3) {
        iArr.getClass();
        int i4 = i3 - 1;
        while (i2 <= i4) {
            int i5 = (i2 + i4) >>> 1;
            int i6 = iArr[i5];
            if (i6 < i) {
                i2 = i5 + 1;
            } else if (i6 <= i) {
                return i5;
            } else {
                i4 = i5 - 1;
            }
        }
        // On a miss it returns minus the insertion point minus one; for example, 5 in [2,4,8] ends
        // with i2 at 2 and returns -3.
        return -i2 - 1;
    }

    public static final int segmentIndexOf(SegmentedByteString segmentedByteString, int i) {
        segmentedByteString.getClass();
        // Searches O() for i+1 over the first P().length entries; ~ turns a miss back into its
        // insertion point, so -3 becomes 2.
        int binarySearch = binarySearch(segmentedByteString.O(), i + 1, 0, segmentedByteString.P().length);
        return binarySearch >= 0 ? binarySearch : ~binarySearch;
    }
}
