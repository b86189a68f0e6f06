/*
 * Throws IllegalArgumentException whose message joins left and right as strings with no separator.
 */
package unnamed;

public final class ThrowHelper2 {
    public static void throwIllegalArgument(Object left, Object right) {
        throw new IllegalArgumentException(left + "" + right);
    }
}
