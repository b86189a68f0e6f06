/*
 * Always throws a SecurityException carrying cause; e.g. ("Denied: ", 5, e) gives the message
 * "Denied: 5".
 */
package unnamed;

public final class ThrowHelper {

    public static void throwSecurityException(String message, Object value, Throwable cause) {
        String fullMessage = new StringBuilder(message).append(value).toString();
        throw new SecurityException(fullMessage, cause);
    }
}
