package unnamed;

import android.util.Log;

/** Logs a caught exception that the caller recovers from. */
public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void logException(Throwable error) {
        Log.w("Reader", error);
    }
}
