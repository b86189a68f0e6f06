/*
 * Shows a download-error dialog on the UI thread, skipped when the activity is gone or finishing;
 * the text is the issue id, a colon, the error message and, on the next line, its details.
 */
package unnamed;

import android.app.Activity;

public class ShowFailureRunnable implements Runnable {
    public final DownloadCallback callback;
    public final String issueId;
    public final DownloadError error;

    public ShowFailureRunnable(DownloadCallback callback, String issueId, DownloadError error) {
        this.callback = callback;
        this.issueId = issueId;
        this.error = error;
    }

    @Override
    public void run() {
        Activity activity = callback.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            DownloadCallback.showFailureWithDetails(callback, issueId, error.getMessage() + "\n" + error.getDetails());
        }
    }
}
