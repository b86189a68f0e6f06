/*
 * Always throws IllegalArgumentException whose message joins the four arguments with no
 * separators; ("bad ", 3, "/", 7) reads "bad 3/7".
 */
package unnamed;

public final class ArgumentErrors {
    public static void throwIllegalArgument(String message, int first, Object middle, int last) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(middle).append(last).toString());
    }
}
