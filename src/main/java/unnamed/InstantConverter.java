/*
 * Converts between kotlin.time.Instant and java.time.Instant by passing across their epoch seconds
 * and nanosecond parts. A null argument fails at the getClass check.
 */
package unnamed;

import java.time.Instant;

public abstract class InstantConverter {
    public static final Instant toJavaInstant(kotlin.time.Instant instant) {
        instant.getClass();
        Instant instant2 = Instant.ofEpochSecond(instant.j(), instant.k());
        instant2.getClass();
        return instant2;
    }

    public static final kotlin.time.Instant fromJavaInstant(Instant instant) {
        instant.getClass();
        kotlin.time.Instant.a instant2 = kotlin.time.Instant.a;
        return instant2.b(instant.getEpochSecond(), instant.getNano());
    }
}
