/*
 * Turns any throwable into the cause of a new IllegalStateException and throws it.
 */
package unnamed;

public final class ExceptionsKt {
   public static void wrapInIllegalState(Throwable throwable) {
      throw new IllegalStateException(throwable);
   }
}
