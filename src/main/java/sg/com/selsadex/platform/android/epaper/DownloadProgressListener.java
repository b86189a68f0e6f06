/*
 * Forwards issue download progress to the tracker's event flow as Progress events, but only while
 * the reported percentage is below 100.
 */
package sg.com.selsadex.platform.android.epaper;

import unnamed.DoubleValueListener;
import android.util.Log;

public final class DownloadProgressListener implements DoubleValueListener {
    @Override
    public void onValue(String issueId, double percent) {
        issueId.getClass();
        // For example, 99.5 is emitted and 100.0 is dropped, so collectors learn that a download
        // has finished only from the Completed event.
        if (percent < 100.0d) {
            Log.d("EPaperDownloadTracker", "Issue download progress: " + issueId + ", " + percent);
            DownloadTracker.getEvents().tryEmit(new DownloadTracker.DownloadEvent.Progress(issueId, percent));
        }
    }
}
