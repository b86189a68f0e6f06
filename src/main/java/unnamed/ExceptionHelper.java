/*
 * Appends the int and both objects to the given prefix, then always throws
 * IllegalArgumentException with that message.
 */
package unnamed;

public final class ExceptionHelper {
    public static void throwIllegalArgument(String str, int i, Object obj, Object obj2) {
        String message = new StringBuilder(str).append(i).append(obj).append(obj2).toString();
        throw new IllegalArgumentException(message);
    }
}
