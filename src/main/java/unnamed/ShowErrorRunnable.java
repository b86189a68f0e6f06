/*
 * Shows a download-failure dialog on the UI thread once the activity is confirmed alive and not
 * finishing, with the error message and its details on separate lines.
 */
package unnamed;

import android.app.Activity;

public class ShowErrorRunnable implements Runnable {
    public final DownloadCallback callback;
    public final DownloadError error;

    public ShowErrorRunnable(DownloadCallback callback, DownloadError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        Activity activity = callback.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            DownloadCallback.showFailureMessage(callback, error.getMessage() + "\n" + error.getDetails());
        }
    }
}
