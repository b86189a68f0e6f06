package sg.com.selsadex.platform.android.epaper;

import unnamed.DoubleValueListener;
import unnamed.Logger3;

public final class DownloadProgressListener implements DoubleValueListener {
    @Override
    public void onValue(String issueId, double percent) {
        issueId.getClass();
        // Only values below 100 are logged and emitted. 100 and above, and NaN, are dropped
        // silently.
        if (percent < 100.0d) {
            Logger3.INSTANCE.withTag("EPaperDownloadTracker").debug("Issue download progress: " + issueId + ", " + percent);
            DownloadTracker.getEvents().offerValue(new DownloadTracker.DownloadEvent.Progress(issueId, percent));
        }
    }
}
