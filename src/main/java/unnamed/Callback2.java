/*
 * Single-method callback that receives one ListenerEvent per call.
 */
package unnamed;

public interface Callback2 {
    void onEvent(ListenerEvent event);
}
