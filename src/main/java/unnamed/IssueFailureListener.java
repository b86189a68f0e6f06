package unnamed;

/** An EventBus listener on issue downloads; msg is the issue key. */
public interface IssueFailureListener {
    void onDownloadFailed(String msg, DownloadError error);
}
