package unnamed;

/**
 * Logging sink offering error, warning and tagged-message calls.
 */
public interface Logger3 {
    void error(String message);

    void logWithTag(String tag, String message);

    void warn(String message);
}
