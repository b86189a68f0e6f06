/*
 * Static helpers that write to the Android log under one tag: report and logError log at error
 * level, while w and log log at warning level.
 */
package unnamed;

import android.util.Log;

/** The reader's non-fatal error reports: written to the log. */
public final class CrashReporter {
    private static final String TAG = "CrashReporter";

    public static final Reporter reporter = new Reporter();

    private CrashReporter() {
    }

    public static void report(Throwable error) {
        // String.valueOf turns a missing message into the text "null", so the log call always gets
        // a string.
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    /**
     * Delegates to the shared Reporter instance, which logs at warning level.
     */
    public static void w(Throwable error) {
        reporter.w(error);
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static final class Reporter {
        public void w(Throwable error) {
            Log.w(TAG, String.valueOf(error.getMessage()), error);
        }
    }
}
