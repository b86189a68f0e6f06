/*
 * Wraps an array in a fixed-size List backed by that array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class ArrayUtils {
    public static List asFixedList(Object[] array) {
        return Arrays.asList(array);
    }
}
