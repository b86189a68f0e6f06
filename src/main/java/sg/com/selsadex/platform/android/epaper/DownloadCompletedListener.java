package sg.com.selsadex.platform.android.epaper;

import unnamed.CompletedListener;
import unnamed.Logger3;

public final class DownloadCompletedListener implements CompletedListener {
    @Override
    public void onCompleted(String issueId) {
        issueId.getClass();
        Logger3.INSTANCE.withTag("EPaperDownloadTracker").debug("Issue download completed: " + issueId);
        // The id is added before the event is offered, so a collector reacting to Completed
        // already sees it in the set.
        DownloadTracker.getCompletedIssues().add(issueId);
        DownloadTracker.getEvents().offerValue(new DownloadTracker.DownloadEvent.Completed(issueId));
    }
}
