/*
 * InstantClock that takes java.time.Instant.now and converts it through InstantConverter into a
 * Kotlin Instant.
 */
package unnamed;

import kotlin.time.Instant;

public final class JavaInstantClock implements InstantClock {
   @Override
   public Instant now() {
      java.time.Instant now = java.time.Instant.now();
      return InstantConverter.fromJavaInstant(now);
   }
}
