package unnamed;

/**
 * What IssueManager.startDownload reports while an issue's cciobjects.json loads and its files
 * download (the name DownloadCallback is held by the view manager's dialog callback).
 */
public interface IssueDownloadCallback {
    void onProgress(String msg);

    void onError(String msg, DownloadError error);

    void onIssueReady(Issue issue);

    void onSuspended(String msg);

    void onFinished(String msg);
}
