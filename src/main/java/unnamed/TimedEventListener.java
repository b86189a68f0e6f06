/*
 * Callback that receives an event as a set of key-value pairs together with its timestamp.
 */
package unnamed;

public interface TimedEventListener {
    void onEvent(long timestamp, KeyValueSet event);
}
