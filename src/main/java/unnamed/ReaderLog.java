package unnamed;

/**
 * Declares instance methods for error, tagged and warning messages, plus static helpers logging
 * under the Android tag Reader.
 */
public interface ReaderLog {
    void error(String message);

    void logWithTag(String tag, String message);

    void warn(String message);

    /** The reader library's download log lines. */
    static void log(String message) {
        android.util.Log.i("Reader", message);
    }

    static void logError(String message) {
        android.util.Log.e("Reader", message);
    }
}
