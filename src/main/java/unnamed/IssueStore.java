package unnamed;

import java.util.List;
import java.util.Map;

/** The reader's store of issues: loaded issues by key, their downloads and stored state. */
public interface IssueStore {
    void suspendIssue(String issueId);

    IssueDownload getInfo(String key);

    void startBackgroundDownload(String url, int position, Map<String, String> headers, DownloadListener listener);

    void downloadIssue(String issueUrl, DownloadListener listener);

    void delete(String key);

    List<IssueDownload> listDownloadedIssues();

    void clearListeners();

    Issue get(String key);
}
