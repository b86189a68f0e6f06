/*
 * Throws IllegalStateException with prefix, first and second concatenated as its message.
 */
package unnamed;

public final class ErrorThrower {
    public static void fail(String prefix, Object first, Object second) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }
}
