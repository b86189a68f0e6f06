package unnamed;

import android.util.Log;

/** Builds and logs the reader's non-fatal errors. */
public final class ExceptionFactory {
    private static final String TAG = "Reader";

    private ExceptionFactory() {
    }

    public static Exception create(String message) {
        return new Exception(message);
    }

    public static void logError(Throwable error, String message) {
        Log.e(TAG, message, error);
    }
}
