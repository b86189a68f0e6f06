package alias;

/**
 * Three initialization states, declared in the order they progress.
 */
public enum InitializationStatus2 {
    NOT_INITIALIZED,
    INITIALIZING,
    INITIALIZED
}
