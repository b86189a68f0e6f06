/*
 * InstantClock built on System.currentTimeMillis, so the Instant made by fromEpochMilliseconds has
 * only millisecond precision.
 */
package unnamed;

import kotlin.time.Instant;

public final class LegacyInstantClock implements InstantClock {
   @Override
   public Instant now() {
      Instant.Companion that = Instant.Companion;
      long millis = System.currentTimeMillis();
      return that.fromEpochMilliseconds(millis);
   }
}
