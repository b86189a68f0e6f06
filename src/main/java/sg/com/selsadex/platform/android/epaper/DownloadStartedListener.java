/*
 * Logs the start of an issue download and emits a Started event to the tracker; a null issue id
 * makes getClass throw NullPointerException.
 */
package sg.com.selsadex.platform.android.epaper;

import android.util.Log;
import unnamed.StartedListener;

public final class DownloadStartedListener implements StartedListener {
    @Override
    public void onStarted(String issueId) {
        issueId.getClass();
        Log.d("EPaperDownloadTracker", "Issue download started: " + issueId);
        DownloadTracker.getEvents().tryEmit(new DownloadTracker.DownloadEvent.Started(issueId));
    }
}
