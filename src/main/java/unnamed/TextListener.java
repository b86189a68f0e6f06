/*
 * Callbacks for an emitter starting and updating, and for plain text messages.
 */
package unnamed;

public interface TextListener {
    void onStart(String emitterName);
    void onUpdate(String emitterName);
    void onMessage(String message);
}
