package unnamed;

/** An EventBus listener on issue downloads; msg is the issue key. */
public interface FileProgressListener {
    void onPageProgress(String msg, String page);
}
