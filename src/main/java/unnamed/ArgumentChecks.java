/*
 * Throws IllegalArgumentException whose message is the given text followed directly by the value.
 */
package unnamed;

public final class ArgumentChecks {
    public static void throwIllegalArgument(String message, int value) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }
}
