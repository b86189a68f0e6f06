package unnamed;

/**
 * Progress of the utterances a speech backend speaks, by utterance id.
 */
public interface UtteranceListener {
    void onStart(String utteranceId);

    void onDone(String utteranceId);

    void onError(String utteranceId, Object error);
}
