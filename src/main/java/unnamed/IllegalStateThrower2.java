/*
 * Throws IllegalStateException with the given message and never returns normally.
 */
package unnamed;

public final class IllegalStateThrower2 {
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
