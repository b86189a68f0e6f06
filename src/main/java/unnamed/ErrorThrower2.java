/*
 * Appends path then directory to the caller's builder, changing it, and ends by throwing
 * IllegalArgumentException with the combined text.
 */
package unnamed;

public final class ErrorThrower2 {

    public static void throwWithMessage(StringBuilder message, Object path, Object directory) {
        message.append(path);
        message.append(directory);
        String finalMessage = message.toString();
        throw new IllegalArgumentException(finalMessage);
    }
}
