/*
 * Logs a failed issue download and forwards it to the tracker as a Failed event; unlike the other
 * listeners, it accepts a null issue id.
 */
package sg.com.selsadex.platform.android.epaper;

import unnamed.DownloadError;
import unnamed.IssueFailureListener;
import android.util.Log;

public final class DownloadFailedListener implements IssueFailureListener {
    @Override
    public void onDownloadFailed(String issueId, DownloadError error) {
        Log.d("EPaperDownloadTracker", "Issue download failed: " + issueId + ", " + error);
        // A null id becomes the empty string because the Failed constructor throws
        // NullPointerException on a null id; the error itself may be null.
        DownloadTracker.getEvents().tryEmit(new DownloadTracker.DownloadEvent.Failed(issueId == null ? "" : issueId, error));
    }
}
