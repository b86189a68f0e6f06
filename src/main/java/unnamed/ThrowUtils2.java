/*
 * Never returns: throws IllegalArgumentException carrying value.toString(), or
 * NullPointerException for a null value.
 */
package unnamed;

public final class ThrowUtils2 {
    public static void throwIllegal(Object value) {
        throw new IllegalArgumentException(value.toString());
    }
}
