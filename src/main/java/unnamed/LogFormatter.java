package unnamed;

import android.util.Log;

/** Formats the reader's log lines and reports errors with their context. */
public final class LogFormatter {
    private LogFormatter() {
    }

    public static String format(String message) {
        return "[" + Thread.currentThread().getName() + "] " + message;
    }

    public static void log(String message) {
        Log.i("Reader", format(message));
    }

    public static void reportError(Throwable error, String context) {
        Log.e("Reader", context, error);
    }
}
