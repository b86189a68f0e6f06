package unnamed;

/** An EventBus listener on issue downloads: a download of the issue (its key) started. */
public interface StartedListener {
    void onStarted(String issueId);
}
