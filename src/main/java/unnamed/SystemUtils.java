/*
 * nowNanos scales wall-clock milliseconds to nanoseconds, keeping millisecond resolution, and
 * newUuidString returns a random UUID string.
 */
package unnamed;

import java.util.UUID;

public abstract class SystemUtils {
   public static final long nowNanos() {
      return System.currentTimeMillis() * 1000000L;
   }

   public static final String newUuidString() {
      String uuid = UUID.randomUUID().toString();
      return uuid;
   }
}
