/*
 * Read-only view of one issue download: its id, state, flags, size, progress and path.
 */
package unnamed;

import com.valtalia.enews.model.IssueDownloadState;

public interface IssueDownload {
    String getIssueId();

    IssueDownloadState getState();

    boolean isDownloaded();

    boolean isPaused();

    Long getSize();

    long getProgress();

    String getPath();
}
