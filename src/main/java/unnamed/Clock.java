/*
 * Nanosecond time source; SYSTEM scales wall-clock milliseconds, keeping millisecond resolution.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public interface Clock {
    public static final Clock SYSTEM = () -> TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());

    long currentNanos();
}
