/*
 * Opens the downloaded issue on the UI thread through DownloadCallback.showIssue after checking
 * that the activity still exists and is not finishing, since it may have closed after the runnable
 * was posted.
 */
package unnamed;

import android.app.Activity;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

public class ShowIssueRunnable implements Runnable {
    public final DownloadCallback callback;
    public final Issue issue;

    public ShowIssueRunnable(DownloadCallback callback, Issue issue) {
        this.callback = callback;
        this.issue = issue;
    }

    @Override
    public void run() {
        Activity activity = callback.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            LogInstrumentation.d(IssueViewManager.getTag(),"run: showIssue : "+ callback.issueKey);
            DownloadCallback.showIssueAfterDownload(callback, issue, callback.isNewDownload);
        }
    }
}
