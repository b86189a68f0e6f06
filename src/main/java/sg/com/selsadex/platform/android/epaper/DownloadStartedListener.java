package sg.com.selsadex.platform.android.epaper;

import unnamed.Logger3;
import unnamed.StartedListener;

public final class DownloadStartedListener implements StartedListener {
    @Override
    public void onStarted(String issueId) {
        // Throws NullPointerException on a null id before anything is logged or emitted.
        issueId.getClass();
        Logger3.INSTANCE.withTag("EPaperDownloadTracker").debug("Issue download started: " + issueId);
        DownloadTracker.getEvents().offerValue(new DownloadTracker.DownloadEvent.Started(issueId));
    }
}
