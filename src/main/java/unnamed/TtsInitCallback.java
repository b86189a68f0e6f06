package unnamed;

/**
 * Told once a speech backend's engine has started: true when it is ready to speak.
 */
public interface TtsInitCallback {
    void onInitialized(boolean success);
}
