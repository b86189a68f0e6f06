/*
 * Turns EventBus events for one issue into size, progress and completion calls on the listener
 * IssueManager holds under the issue's base path, reached through the adapter that created the
 * reporter. Size and progress are sent only once the issue's size reaches minSizeBytes, and
 * progress is also throttled by time and by step. Finished and failure events for the issue
 * unregister the reporter from all five event kinds, while index and page-done events are ignored.
 */
package unnamed;

public class ProgressReporter implements IssueFailureListener, IssueFinishedListener, PageIndexListener, PageDoneListener, FileProgressListener{
	
	public final DownloadCallbackAdapter adapter;
	public final Issue issue;
	public final double progressStepPercent = 2;
	public final long updateIntervalMs = 30000;
	public final long minSizeBytes = 500000L;
	public double lastProgress = 0;
	public long lastUpdate = 0;

	public ProgressReporter(DownloadCallbackAdapter adapter, Issue issue) {
		this.adapter = adapter;
		this.issue = issue;
	}

	@Override
	public void onIndexDone(String msg, int position) {
		//Nothing to do.
	}

	@Override
	public void onFinished(String msg) {
		if(msg.equals(issue.getBasePath())){
			if(adapter.issueManager.listeners.get(msg) != null){
				// The listener is told of completion here but is not removed from the map.
				adapter.issueManager.listeners.get(msg).onIssueCompleted(issue);
			}
			EventBus.removeFinishedListener(this);
			EventBus.removeFailureListener(this);
			EventBus.removeIndexListener(this);
			EventBus.removeFileListener(this);
			EventBus.removePageDoneListener(this);
		}
	}

	@Override
	public void onDownloadFailed(String msg, DownloadError error) {
		if(msg.equals(issue.getBasePath())){
			EventBus.removeFinishedListener(this);
			EventBus.removeFailureListener(this);
			EventBus.removeIndexListener(this);
			EventBus.removePageDoneListener(this);
			EventBus.removeFileListener(this);
		}
	}

	@Override
	public void onPageProgress(String msg, String page) {
		if (msg.equals(issue.getBasePath())) {
			if (adapter.issueManager.listeners.get(msg) != null
					&& issue.getIssueModel().getSize() >= this.minSizeBytes) {
				adapter.issueManager.listeners.get(msg).onSizeChanged(msg, issue.getIssueModel()
						.getSize(), issue.getIssueModel().getTotalBytes());
			}
		}
		// Progress is reported at most every interval, on completion, or after a large enough step
		long curr = System.currentTimeMillis();
		// lastUpdate starts at 0, so the first event passes; after that, with 10.0 sent last, 11.5
		// is skipped and 12.0 is sent, unless 30 seconds have passed or every file is done.
		if (curr - lastUpdate >= this.updateIntervalMs
				|| issue.getIssueModel().getDownloadedFiles() == issue.getIssueModel().getTotalFiles()
				|| (issue.getIssueModel().getProgressPercent() - lastProgress >= this.progressStepPercent)) {
			// This check runs for events of any issue, so those events also update lastUpdate and
			// lastProgress.
			lastUpdate = curr;
			lastProgress = issue.getIssueModel().getProgressPercent();
			if (msg.equals(issue.getBasePath())) {
				if (adapter.issueManager.listeners.get(msg) != null
						&& issue.getIssueModel().getSize() >= this.minSizeBytes) {
					adapter.issueManager.listeners.get(msg).onProgressChanged(msg, issue.getIssueModel()
							.getProgressPercent());
				}
			}
		}
	}

	@Override
	public void onPageDone(String msg, final int position) {
		//nothing to do
	}
}
