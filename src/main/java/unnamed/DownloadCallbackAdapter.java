/*
 * Forwards download callbacks for one issue to whichever DownloadListener IssueManager currently
 * holds under the stored issue id. The listener is looked up afresh on every event, so a listener
 * swapped in later still receives events. When the issue description arrives, the adapter wires
 * ProgressReporter and LoadCompletionListener instances onto EventBus, choosing which ones by
 * whether the requested page is already on disk. Those helpers reach the listeners map back
 * through this adapter.
 */
package unnamed;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

public class DownloadCallbackAdapter implements IssueDownloadCallback {

	public final int position;
	public final String issueId;
	public final IssueManager issueManager;
	
	public DownloadCallbackAdapter(IssueManager issueManager, String issueId, int position){
		this.issueManager = issueManager;
		this.issueId = issueId;
		this.position = position;
	}

	@Override
	public void onFinished(String msg) {
		// The listener is dropped after the finished event, so later events for this id find no
		// listener.
		if(issueManager.listeners.get(issueId) != null){
			issueManager.listeners.get(issueId).onFinished(msg);
		}
		issueManager.listeners.remove(issueId);
	}

	@Override
	public void onProgress(String msg) {
		if(issueManager.listeners.get(issueId) != null){
			issueManager.listeners.get(issueId).onProgress(msg);
		}
	}

	@Override
	public void onError(final String msg, DownloadError error) {
		if(issueManager.listeners.get(issueId) != null){
			issueManager.listeners.get(issueId).onError(msg, error);
		}
	}

	@Override
	public void onIssueReady(final Issue issue) {
		if(issueManager.listeners.get(issueId) != null){
			issueManager.listeners.get(issueId).onIssueReady(issue);
		}

		// This reporter receives index, finished and file events; the one created below gets
		// page-done and failure events and keeps its own throttling state.
		ProgressReporter progressListener = new ProgressReporter(this, issue);
		EventBus.addIndexListener(progressListener);
		EventBus.addFinishedListener(progressListener);
		EventBus.addFileListener(progressListener);

		// If the page at the position is already on disk the issue is readable at once,
		// otherwise wait until it has been loaded
		if(issue.isPageFileAt(position)){
			if(issueManager.listeners.get(issueId) != null){
				issueManager.listeners.get(issueId).onIssueReadable(issue);
		    }
			progressListener = new ProgressReporter(this, issue);
			EventBus.addPageDoneListener(progressListener);
			EventBus.addFailureListener(progressListener);
		} else {
			LoadCompletionListener loadListener = new LoadCompletionListener(this, issue);
			EventBus.addFailureListener(loadListener);
			EventBus.addLoadedListener(loadListener);
			LogInstrumentation.d("IssueManager","setting up downloading issue id:"+issue.getBasePath());
		}
	}

	@Override
	public void onSuspended(String msg) {
		// Here the message, not the stored issue id, is used as the listener key.
		if(issueManager.listeners.get(msg) != null){
			issueManager.listeners.get(msg).onSuspended(msg);
		}
	}

}
