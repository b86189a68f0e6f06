/*
 * Throws RuntimeException carrying the given message and never returns normally.
 */
package unnamed;

public final class RuntimeExceptions {
    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }
}
