/*
 * Abstracts the four clock readings, creating a ClockHandler on a Looper, and a thread-blocked
 * hook; DEFAULT is a shared SystemClock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public interface ClockSource {
    long elapsedRealtime();

    long uptimeMillis();

    long nanoTime();

    long currentTimeMillis();

    ClockHandler createHandler(Looper looper, Handler.Callback callback);

    void onThreadBlocked();

    ClockSource DEFAULT = new SystemClock();
}
