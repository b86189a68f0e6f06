package unnamed;

/**
 * Single-method factory that takes a Result2 subscriber and returns a ResultProvider.
 */
public interface SessionFactory {
    ResultProvider autoStartSession(Result2 subscriber);
}
