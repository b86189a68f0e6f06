package sg.com.selsadex.platform.android.epaper;

import unnamed.DownloadError;
import unnamed.FailedListener;
import unnamed.Logger3;

public final class DownloadFailedListener implements FailedListener {
    @Override
    public void onFailed(String issueId, DownloadError error) {
        Logger3.INSTANCE.withTag("EPaperDownloadTracker").debug("Issue download failed: " + issueId + ", " + error);
        // Unlike the other listeners, this one accepts a null id and sends it as an empty string.
        DownloadTracker.getEvents().offerValue(new DownloadTracker.DownloadEvent.Failed(issueId == null ? "" : issueId, error));
    }
}
