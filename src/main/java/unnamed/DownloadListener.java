package unnamed;

/** A caller's listener on one issue's background download (IssueManager.startBackgroundDownload). */
public interface DownloadListener extends IssueDownloadCallback {
    void onIssueReadable(Issue issue);

    void onIssueCompleted(Issue issue);

    void onIssueFailed(String issueId, DownloadError error);

    void onSizeChanged(String issueId, long size, long totalBytes);

    void onProgressChanged(String issueId, double progressPercent);
}
