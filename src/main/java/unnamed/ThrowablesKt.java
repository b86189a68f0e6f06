/*
 * Joins prototype, offset and token into one message and throws IllegalArgumentException.
 */
package unnamed;

public final class ThrowablesKt {
   public static void throwIllegalArgument(String prototype, int offset, Object token) {
      StringBuilder message = new StringBuilder(prototype);
      // For example, "bad at ", 3, 'x' gives "bad at 3x".
      message.append(offset);
      message.append(token);
      throw new IllegalArgumentException(message.toString());
   }
}
