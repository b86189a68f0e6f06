/*
 * Waits for the loaded event of one issue whose requested page was not yet on disk. Once it
 * arrives, page-done and failure events go to a new ProgressReporter, and the issue's current
 * listener is told the issue is readable. A failure for the issue only unregisters this listener.
 */
package unnamed;

public class LoadCompletionListener implements IssueLoadedListener, IssueFailureListener {

	public final Issue issue;
	public final DownloadCallbackAdapter adapter;

	public LoadCompletionListener(DownloadCallbackAdapter adapter,	Issue issue) {
		this.adapter = adapter;
		this.issue = issue;
	}


	@Override
	public void onIssueLoaded(String msg) {
		if(msg.equals(issue.getBasePath())){
			EventBus.removeFailureListener(this);
			EventBus.removeLoadedListener(this);
			// A missing downloader means the download was stopped meanwhile, so no reporter is
			// attached and no readable event is sent.
			if(!adapter.issueManager.downloaders.containsKey(issue.getBasePath())){
				return;
			}
			ProgressReporter progressListener = new ProgressReporter(adapter, issue);
			EventBus.addPageDoneListener(progressListener);
			EventBus.addFailureListener(progressListener);

			if(adapter.issueManager.listeners.get(msg) != null){
				adapter.issueManager.listeners.get(msg).onIssueReadable(issue);
			}
		}
	}

	@Override
	public void onDownloadFailed(String msg, DownloadError error) {
		if(msg.equals(issue.getBasePath())){
			EventBus.removeFailureListener(this);
			EventBus.removeLoadedListener(this);
		}
	}
}
