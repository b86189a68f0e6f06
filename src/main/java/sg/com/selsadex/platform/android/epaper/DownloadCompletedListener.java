/*
 * Handles a finished issue download by logging it, adding the issue id to the tracker's completed
 * set, and then emitting a Completed event on the tracker's flow.
 */
package sg.com.selsadex.platform.android.epaper;

import unnamed.IssueFinishedListener;
import android.util.Log;

public final class DownloadCompletedListener implements IssueFinishedListener {
    @Override
    public void onFinished(String issueId) {
        issueId.getClass();
        Log.d("EPaperDownloadTracker", "Issue download completed: " + issueId);
        // The id is added before the event is emitted, so a collector handling Completed already
        // sees isCompleted return true.
        DownloadTracker.getCompletedIssues().add(issueId);
        DownloadTracker.getEvents().tryEmit(new DownloadTracker.DownloadEvent.Completed(issueId));
    }
}
