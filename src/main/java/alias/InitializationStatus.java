/*
 * Names three initialization states: not started, in progress and done.
 */
package alias;

public enum InitializationStatus {
    NOT_INITIALIZED,
    INITIALIZING,
    INITIALIZED
}
