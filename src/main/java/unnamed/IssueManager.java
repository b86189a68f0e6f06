/*
 * Keeps the process-wide registry of issues, their file downloaders and their download listeners,
 * and drives an issue's download from URL to completion or failure. startDownload runs a
 * DownloadSpecManager task whose callback registers the issue, creates or resumes an
 * IssueFileDownloader and attaches an IssueStateListener to EventBus. completeIssue, failIssue,
 * stopDownload and suspendIssue later remove the downloader or the listener again. getInstance
 * builds the singleton by moving old issue directories to hashed names and then loading the issues
 * found on disk, deleting those that cannot be opened. The remaining methods report issues as
 * JSON, check readability and format sizes.
 */
package unnamed;

import android.net.Uri;

import com.valtalia.enews.authentication.CCIAccessProtocolManager;
import com.valtalia.enews.model.IssueDownloadState;
import com.valtalia.enews.model.IssueDataState;
import com.valtalia.enews.protocol.http.DownloadSpecManager;
import com.valtalia.enews.protocol.http.IssueFileDownloader;
import com.valtalia.enews.settings.CCISettingsManager;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueManager implements IssueStore {

	/**
	 * Set lazily by getInstance and cleared by resetInstance; the next getInstance call rebuilds
	 * it from disk.
	 */
	public static IssueManager instance;

	/**
	 * Stays null until loadIssues replaces it with a synchronized map keyed by issue path;
	 * getIssueCount and getIssueList handle the null, but get and isReadable do not.
	 */
	public Map<String, Issue> issues = null;
	/**
	 * An entry means a download is active or paused for that key; stopDownload removes it, while
	 * pauseDownload keeps it so a suspended issue can be resumed.
	 */
	public Map<String, IssueFileDownloader> downloaders = Collections.synchronizedMap(new HashMap<String, IssueFileDownloader>());
	/**
	 * One listener per issue key: a new registration replaces the old one, and the entry is
	 * removed when the issue completes, fails or is suspended.
	 */
	public Map<String, DownloadListener> listeners = Collections.synchronizedMap(new HashMap<String, DownloadListener>());
	public DownloadBus bus = new DownloadBus();

	public static synchronized void resetInstance() {
		instance = null;
	}

	public static void handleFailure(final IssueManager issueManager, Issue issue, DownloadError error){
		issueManager.failIssue(issue, error);
	}

	/**
	 * Migration runs before loading so that renamed directories are found by the scan in
	 * loadIssues.
	 */
	public static synchronized IssueStore getInstance() {
		if (instance == null) {
			instance = new IssueManager();
			instance.migrateTempIssues();
			instance.loadIssues();
		}
		return instance;
	}

	/**
	 * Both listener setters do nothing unless a downloader is registered under the issue's base
	 * path.
	 */
	public void setProgressListener(Issue issue, final ArticleItem item) {
		final IssueFileDownloader downloader = downloaders.get(issue.getBasePath());
		if (downloader != null) {
			downloader.addDownloadListener(item);
		}
	}

	public void setAssetListener(Issue issue, final PublicationPage page) {
		final IssueFileDownloader downloader = downloaders.get(issue.getBasePath());
		if (downloader != null) {
			downloader.addStatusListener(page);
		}
	}

	public final void startDownload(final String url, final int position, final Map<String, String> headers, final IssueDownloadCallback callback){
		final String normalizedUrl;
		if (!url.endsWith("/cciobjects.json")) {
			normalizedUrl = CciUrls.normalizeToCciUrl(url);
		} else {
			normalizedUrl = url;
		}
		// The SHA-1 of the resulting URL is the issue key used for the saved-page lookup below
		// and, in startBackgroundDownload, for the listener entry.
		final String issueKey = CciUrls.sha1OrNull(normalizedUrl);

		DownloadSpecManager task = new DownloadSpecManager(issueKey, normalizedUrl, headers, new IssueDownloadCallback() {

			@Override
			public void onProgress(String msg) {
				if(callback != null) callback.onProgress(msg);
				EventBus.notifyProgress(msg);
			}

			@Override
			public void onError(String msg, DownloadError e){

				ReaderLog.log(LogFormatter.format(" Download initializationFailed : " + issueKey));
				if (callback != null) {
					callback.onError(msg, e);
				}
			}

			@Override
			public void onIssueReady(Issue issue) {
				// A saved page for this key overrides the requested position as the shown page,
				// but the selected index stays at the requested position.
				issue.setSelectedIndex(position);
				issue.selectPage(ContentTracker.hasSavedPage(issueKey) ? ContentTracker.getSavedPage() : position);

				if (!issues.containsKey(issue.getBasePath())) {
					issues.put(issue.getBasePath(), issue);
					ReaderLog.log(LogFormatter.format("Issue added : "+issue.getBasePath() + " - Count : " + issues.size()));
				}
				if (callback != null) {
					callback.onIssueReady(issue);
				}

				LogInstrumentation.d("IssueManager", "start progressive download");

				IssueFileDownloader downloader = null;
				// Locking the synchronized map itself makes the check and the put atomic, so two
				// concurrent calls cannot both create a downloader for the same base path.
				synchronized (downloaders) {
					if(!downloaders.containsKey(issue.getBasePath())){
						LogInstrumentation.d("IssueManager", "adding notifier for issue id: " + issue.getBasePath());
						IssueStateListener listener = new IssueStateListener(issue, position);
						EventBus.addFailureListener(listener);
						EventBus.addIndexListener(listener);
						EventBus.addFileListener(listener);

						downloader = new IssueFileDownloader(issue, headers);
						downloaders.put(issue.getBasePath(), downloader);
						issue.getIssueModel().setDownloadState(IssueDownloadState.DOWNLOADING);
					}else{
						// A suspended download is resumed with its existing downloader
						if(issue.getIssueModel().getState() == IssueDownloadState.SUSPENDED){
							issue.getIssueModel().setDownloadState(IssueDownloadState.DOWNLOADING);
							downloader = downloaders.get(issue.getBasePath());
						}
					}
				}
				// downloader stays null when the issue is already downloading and not suspended,
				// so a repeated start neither restarts it nor sends another started event.
				if (downloader != null) {
					downloader.restart();
					if (callback != null) {
						callback.onSuspended(issue.getBasePath());
					}
					EventBus.notifyDownloadStarted(issue.getBasePath());
				}
			}

			@Override
			public void onSuspended(String msg) {
				if (callback != null) {
					callback.onSuspended(msg);
				}
			}

			@Override
			public void onFinished(String msg) {
				if (callback != null) {
					callback.onFinished(msg);
				}
			}
		});
		// The task is executed asynchronously, so startDownload returns without waiting for it.
		AsyncTaskInstrumentation.execute(task, new Void[0]);
	}
	
	/**
	 * Per-issue watcher registered when a new downloader is created; it turns the first usable
	 * file for the chosen page into a readable event and turns a matching failure into failIssue.
	 */
	public class IssueStateListener implements PageIndexListener, IssueFailureListener, FileProgressListener{
		public Issue issue;
		public int position;
		
		public IssueStateListener(Issue issue, int position){
			this.issue = issue;
			this.position = position;
		}
		
		@Override
		public void onIndexDone(String msg, int position) {
			// Index events for other issues or other positions are ignored; the file listener
			// stays registered until onPageProgress matches the page.
			if(msg.equals(issue.getBasePath()) && position == this.position){				
				EventBus.removeFailureListener(this);
				EventBus.removeIndexListener(this);
			}
		}
		
		@Override
		public void onDownloadFailed(String msg, DownloadError e) {
			if (msg.equals(issue.getBasePath())) {
				EventBus.removeFailureListener(this);
				EventBus.removeIndexListener(this);
				ReaderLog.log(LogFormatter.format("downloadFailed : " + issue.getBasePath()));
				// failIssue marks the issue failed, stops its downloader, and notifies and drops
				// its listener; it does not broadcast the failure again.
				handleFailure(IssueManager.this, issue, e);
			}
		}

		@Override
		public void onPageProgress(String msg, String page) {
			// The page counts as available when its file is already present, or when the arriving
			// file is a PDF listed among that page's resource keys.
			if(msg.equals(issue.getBasePath()) &&  (issue.isPageFileAt(position) || (page.contains(".pdf") && ((PublicationPage) issue.getPages().get(position)).getResourceKeys().contains(page)))){
				EventBus.removeFileListener(this);
				((PublicationPage) issue.getPages().get(position)).setSelected(true);
				// No readable event is sent once the issue is unregistered or its downloader has
				// been stopped.
				if (issues.get(msg) != null && downloaders.containsKey(msg)) {
					EventBus.notifyIssueReadable(msg);
				}
			}
		}
	}


	/**
	 * Cancels and forgets the downloader, so a later startDownload for the key creates a new one.
	 */
	public final void stopDownload(String issueId){
		final IssueFileDownloader downloader = downloaders.get(issueId);
		if (downloader != null) {
			LogInstrumentation.d("IssueManager", "stopping download...");
			downloader.cancel();
			downloaders.remove(issueId);
		}
	}

	/**
	 * Cancels but keeps the downloader, so startDownload can restart it for a suspended issue.
	 */
	public final void pauseDownload(String issueId){
		final IssueFileDownloader downloader = downloaders.get(issueId);
		if(downloader != null){
			downloader.cancel();
		}
	}

	@Override
	public void suspendIssue(String issueId) {
		final Issue issue = issues.get(issueId);
		if (issue != null) {
			pauseDownload(issueId);
			issue.getIssueModel().setDownloadState(IssueDownloadState.SUSPENDED);
		}
		// The listener is removed even when no issue is known under the id.
		listeners.remove(issueId);
	}

	@Override
	public IssueDownload getInfo(String key) {
		return issues.get(key) == null ? null : issues.get(key).getIssueModel();
	}

	@Override
	public void startBackgroundDownload(String url, int position, final Map<String, String> headers,
			DownloadListener listener) {

		ReaderLog.log(LogFormatter.format("startBackgroundDownload : + " + url + " Count " + getIssueCount()));

		final String normalizedUrl;
		if (!url.endsWith("/cciobjects.json")) {
			normalizedUrl = CciUrls.normalizeToCciUrl(url);
		} else {
			normalizedUrl = url;
		}

		// If a listener is registered but no downloader exists, a new download starts and the
		// listener is replaced.
		final String issueKey = CciUrls.sha1OrNull(normalizedUrl);
		// A download already running for this issue only gets the new listener
		if(listeners.containsKey(issueKey) && downloaders.containsKey(issueKey)){
			// A listener joining a running download is told at once when the issue is already
			// readable, since otherwise it would only hear of later events.
			if(isReadable(issueKey)){
				listener.onIssueReadable(issues.get(issueKey));
			}
			listeners.put(issueKey, listener);
		}
		else{
			listeners.put(issueKey, listener);
			// The original URL is passed on; startDownload normalizes and hashes it the same way,
			// so the adapter's key matches the listener entry made here.
			startDownload(url, position, headers, new DownloadCallbackAdapter(this, issueKey, position));
		}
	}

	@Override
	public void downloadIssue(String issueUrl, DownloadListener listener) {
		int position = 0;
		// Uses the stored issue's recorded id as the download URL and always starts at page 0; for
		// an unknown key get returns null and the call throws a NullPointerException.
		getInstance().startBackgroundDownload(get(issueUrl).getIssueModel().getIssueId(), position, getHeadersFor(issueUrl), listener);
	}


	@Override
	public void delete(final String key) {
		// Stopping first cancels any running download before its files are deleted; the issue is
		// then dropped from memory if the map exists.
		stopDownload(key);
		FileStore.getInstance().deleteIssue(key);
		if (issues != null)
			issues.remove(key);
		ReaderLog.log(LogFormatter.format("Issue deleted : "+key));
	}
	
	@Override
	public List<IssueDownload> listDownloadedIssues() {
		final List<IssueDownload> downloaded = new ArrayList<IssueDownload>();
		File appDir = FileStore.getInstance().getFile("");
		try {
			// A null result from listFiles ends the scan like any other exception: the report
			// below adds storage and device details, and the issues found so far are returned.
			for (File f : appDir.listFiles()) {

				String key = f.getName();
				if (hasIssueFile(key)) {

					// Only directories that hold an objects file and have no temp in their name
					// are considered; of those, an issue is kept when its state is not marked
					// downloaded and its size is positive.
					if (f.isDirectory() && (!f.getName().contains("temp"))) {
						IssueDownload issue = new IssueDataState(FileStore.getInstance().getIssueDir(key));

						if (!issue.isDownloaded() && issue.getSize() > 0)
							downloaded.add(issue);
					}
				}
			}
		} catch (Exception e) {
			final StringBuilder builder = new StringBuilder("");
			builder.append(DeviceDiagnostics.INSTANCE.describeStorage(AppContext.getInstance().getContext()));
			builder.append(System.lineSeparator() + DeviceDiagnostics.INSTANCE.describeDevice());
			if (appDir == null) {
				builder.append(System.lineSeparator() + "appDir is null");
			} else {
				builder.append(System.lineSeparator() + appDir.getAbsolutePath()+" can read : "+appDir.canRead());
			}
			LogFormatter.reportError(e, builder.toString());
		}
		return downloaded;
	}

	@Override
	public void clearListeners() {
		listeners.clear();
	}

	@Override
	public Issue get(String key) {
		return issues.get(key);
	}

	/**
	 * Same as failIssue, but it also broadcasts the failure on EventBus to the per-issue
	 * listeners.
	 */
	public void failIssueAndNotify(Issue issue, DownloadError error){
        failIssue(issue, error);
        EventBus.notifyDownloadFailed(issue.getBasePath(), error);
	}
	
	public void completeIssue(Issue issue){
		// Removing the downloader first stops IssueStateListener from sending readable events; the
		// listener is notified before it is dropped, and the completed broadcast comes last, after
		// the files are finalized.
		stopDownload(issue.getBasePath());

		issue.getIssueModel().setDownloadState(IssueDownloadState.DOWNLOADED);
		if(listeners.get(issue.getBasePath()) != null){
			listeners.get(issue.getBasePath()).onIssueCompleted(issue);
			}
		listeners.remove(issue.getBasePath());

		FileStore.getInstance().finalizeIssue(issue.getBasePath());

		EventBus.notifyDownloadCompleted(issue.getBasePath(), issue.getIssueModel().getProgressPercent());
	}

	public final String formatMegabytes(double bytes) {
		// Bytes become mebibytes rounded to whole units: 1,572,864 bytes is 1.5 and formats as 2
		// MB, while 400,000 bytes formats as 0 MB.
		double megaBytes = bytes / 1024.0 / 1024.0;
		String sizeText = String.format("%.0f MB",megaBytes);
		return sizeText;
	}

	public final Map<String, String> getHeadersFor(String issueId) {
		CCIAccessProtocolManager cciAccessProtocolManager = CCIAccessProtocolManager.INSTANCE;
		// Without a header provider, an empty immutable map is returned.
		if (cciAccessProtocolManager.getHeaderProvider() != null){
			return cciAccessProtocolManager.getHeaderProvider().getHeaders(issueId);
		}
		return Collections.emptyMap();
	}

	/**
	 * Builds a states table mapping each state label to its number, plus a publications array
	 * grouping issues by publication name; returns null when JSON building fails.
	 */
	public JSONObject getPublicationsJson() {
		JSONObject root = new JSONObject();

		try {
			JSONObject stateObject = new JSONObject();
			for (IssueDownloadState state : IssueDownloadState.values()) {
				stateObject.put(state.getLabel(), state.getNumber());
			}
			root.put("states", stateObject);

			HashMap<String, JSONArray> presults = new HashMap<String, JSONArray>();
			HashMap<String, String> pids = new HashMap<String, String>();
			for (Issue issue : getIssueList()) {
				JSONObject issueObject = new JSONObject();
				IssueDataState download = (IssueDataState) getInfo(issue.getBasePath());
				String issueId = "";
				String publicationId = "";
				if(download != null){
					// Both ids come from path segments of the stored issue id; they stay empty
					// strings when the issue has no download model.
					issueId = parseIssueId(download.getIssueId());
					publicationId = parsePublicationId(download.getIssueId());
				}
				issueObject.put("issueId", issueId);
				issueObject.put("id", issue.getBasePath());
				issueObject.put("issue", issue.getPublicationDate());
				issueObject.put("date", issue.getIssueDateText());
				issueObject.put("state", issue.getIssueModel().getState().getNumber());
				issueObject.put("thumbnail", issue.getIssueFilePath());
				issueObject.put("thumbnail-aspect-ratio", issue.getStartScale());
				issueObject.put("progress",
						Double.toString(((long) (issue.getIssueModel().getProgressPercent() * 100)) / 100.0));
				issueObject.put("totalbytes", issue.getIssueModel().getSize());
				issueObject.put("size", formatMegabytes(issue.getIssueModel().getSize()));

				if (!presults.containsKey(issue.getPublicationName())) {
					presults.put(issue.getPublicationName(), new JSONArray());
				}

				presults.get(issue.getPublicationName()).put(issueObject);

				// Each publication keeps the id from the last of its issues in list order, and the
				// publications are emitted in HashMap iteration order.
				pids.put(issue.getPublicationName(), publicationId);
			}

			JSONArray pubArray = new JSONArray();
			for (Map.Entry<String, JSONArray> pub : presults.entrySet()) {
				JSONObject pubObject = new JSONObject();
				pubObject.put("publicationName", pub.getKey());
				pubObject.put("publicationId", pids.get(pub.getKey()));
				pubObject.put("issues", pub.getValue());
				pubArray.put(pubObject);
			}
			root.put("publications", pubArray);

		} catch (JSONException e) {
			LogInstrumentation.e("IssueManager", "Could not create the publications JSON string for administration", e);
			CrashReporter.logError(
					"Could not create the publications JSON string for administration",
					e);
			return null;
		}

		return root;
	}

	public final List<Issue> getIssueList() {
		List<Issue> issueList;
		if (issues == null) {
			issueList = new ArrayList<Issue>();
		} else {
		  // Iterating a synchronized map's values requires holding the map's lock; the copy lets
		  // callers iterate without it.
		  synchronized (issues)
		  {
		    issueList =  new ArrayList<Issue>(issues.values());
		  }
		}

		return issueList;
	}

	public DownloadBus getBus() {
		return bus;
	}

	public int getIssueCount() {
		return issues == null ? 0 : issues.size();
	}

	/** The reading state kept for the loaded issues (see IssueCache). */
	public IssueCache issueCache() {
		return IssueCache.INSTANCE;
	}

	/**
	 * The state is set to failed before the downloader is removed, and the listener hears of the
	 * failure once before it is dropped.
	 */
	public final void failIssue(Issue issue, DownloadError error) {
		issue.getIssueModel().setDownloadState(IssueDownloadState.FAILED);
		stopDownload(issue.getBasePath());
		if(listeners.get(issue.getBasePath()) != null){
			listeners.get(issue.getBasePath()).onIssueFailed(issue.getBasePath(), error);
		}
		listeners.remove(issue.getBasePath());
	}

	public final void loadIssues() {
		// Rebuilds the map from disk, replacing anything already loaded, and drops all listeners.
		listeners.clear();
		issues = Collections.synchronizedMap(new HashMap<String, Issue>());
		List<IssueDownload> downloaded = Collections.synchronizedList(listDownloadedIssues());
		Iterator<IssueDownload> it = downloaded.iterator();
		// The cleanup check is made once for the whole scan.
		boolean cleanupDue = CCISettingsManager.INSTANCE.getSettings().isAutoCleanupEnabled() && IssueCleaner.isCleanupDue();
		while(it.hasNext()){
			IssueDownload issue = it.next();
			try {
				if (cleanupDue && IssueCleaner.shouldDelete(issue)){
					// Issues selected by the cleanup policy are removed instead of loaded
					FileStore.getInstance().deleteIssue(issue.getPath());
				} else {
					Issue loadedIssue = new Issue(issue.getPath(), issue.getIssueId());
					// An issue whose model already reports it downloaded is treated as corrupted
					// and removed through delete, which also stops any download and drops the
					// issue from the map.
					if (loadedIssue.getIssueModel().isDownloaded()) {
						String key = loadedIssue.getBasePath();
						ReaderLog.log(LogFormatter.format("Deleting issue as corrupted : " + loadedIssue.getBasePath()));
						this.delete(key);
						continue;
					}
					// Only issues whose first page file exists are kept, keyed by their directory
					// path.
					if (loadedIssue.isPageFileAt(0)) {
						issues.put(issue.getPath(), loadedIssue);
					} else {
						LogInstrumentation.e("IssueManager", "Issue " + issue.getPath()
								+ " cannot be opened and is deleted");
						ReaderLog.log(LogFormatter.format(" cannot be opened and is deleted : "+loadedIssue.getBasePath()));
						FileStore.getInstance().deleteIssue(issue.getPath());
					}
				}
			} catch (JSONException e) {
				// A JSONException from the Issue constructor means the objects file could not be
				// parsed, so the directory is deleted.
				LogInstrumentation.e(
						"IssueManager",
						"Could not parse '" + issue.getPath()
								+ "/OPS/cciobjects.json' and issue "
								+ issue.getPath() + " is deleted", e);
				ReaderLog.log(LogFormatter.format("Could not parse '" + issue.getPath() + "/OPS/cciobjects.json' and issue " + issue.getPath() + " is deleted "+e.toString()));
				FileStore.getInstance().deleteIssue(issue.getPath());
			}
		}
	}

	public boolean isReadable(String msg) {

		Issue issue = issues.get(msg);
		if (issue == null)
			return false;
		// Readable when the selected page file is on disk, or when IssueStateListener has flagged
		// that page as selected.
		if (issue.isPageFileAt(issue.getSelectedIndex()) || ((PublicationPage) issue.getPages().get(issue.getSelectedIndex())).isSelected())
			return true;

		return false;
	}

	public final boolean hasIssueFile(String key) {
		return FileStore.getInstance().getFile(key + "/OPS/cciobjects.json").exists();
	}

	public Issue detachIssue(String issueId) {
		// Unlike delete, this leaves the files on disk; only the in-memory entry and the
		// downloader go.
		Issue ret = issues.remove(issueId);
		stopDownload(issueId);
		ReaderLog.log(LogFormatter.format(" Issue modified : " + issueId));
		return ret;
	}

	public final void migrateTempIssues() {
		List<IssueDownload> downloaded = listDownloadedIssues();
		for (IssueDownload issue : downloaded) {
			// Only entries with a blank path are moved: for an issue id ending in /x/y, the old
			// directory is y, and the new one is named by the SHA-1 of the id with
			// /OPS/cciobjects.json appended, which is also stored as the identifier.
			if (issue.getPath().trim().isEmpty()) {
				Uri uri = Uri.parse(issue.getIssueId());
				File oldPath = FileStore.getInstance().getFile(uri.getLastPathSegment());

				Uri sourceURI = uri.buildUpon().appendPath("OPS").appendPath("cciobjects.json").build();

				String uriString = CciUrls.sha1OrNull(sourceURI.toString());
				((IssueDataState)issue).setIssueIdentifier(uriString);
				((IssueDataState)issue).setOriginalUrl(sourceURI.toString());

				File newPath = FileStore.getInstance().getFile(uriString);
				LogInstrumentation.d("IssueManager", "moving issue from: "+ oldPath.getAbsolutePath() + " to new path:" + newPath.getAbsolutePath());
				boolean result = oldPath.renameTo(newPath);
				// A failed rename is only logged; the in-memory state already carries the new
				// identifier.
				if(!result){
					LogInstrumentation.e(	"IssueManager",  "failed to move "+ oldPath.getAbsolutePath() + " to " + newPath.getAbsolutePath());
				}
			}
		}
	}

	/**
	 * For a path a/b/c/d/e, the issue id is segment e and, in parsePublicationId, the publication
	 * id is segment c; fewer segments throw IndexOutOfBoundsException.
	 */
	public final String parseIssueId(String issueId){
		Uri rssUri = Uri.parse(issueId);
		List<String> pathSegments = rssUri.getPathSegments();
		return pathSegments.get(4);
	}

	public final String parsePublicationId(String issueId){
		Uri rssUri = Uri.parse(issueId);
		List<String> pathSegments = rssUri.getPathSegments();
		return pathSegments.get(2);
	}
}
