package com.valtalia.enews.protocol.http;

import android.net.Uri;

import com.valtalia.enews.authentication.CCIAccessProtocolManager;
import com.valtalia.enews.model.IssueDownloadState;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ArticleItem;
import unnamed.DownloadError;
import unnamed.Issue;
import unnamed.EventBus;
import unnamed.IssueManager;
import unnamed.PublicationPage;
import unnamed.ResourceQueue;
import unnamed.CciUrls;

/**
 * IssueFileDownloader spawns a number of threads to download the resources for one issue. The threads create and complete HTTP requests
 * concurrently.
 */
public class IssueFileDownloader {

    public final static String TAG = "com.valtalia.enews.protocol.http.a";

    public Map headers;
    public final Issue issue;
    /**
     * Volatile because pool threads and cancel() on the caller's thread both write it, and each
     * task reads it before resubmitting.
     */
    public volatile boolean cancelled;
    public final Uri baseUri;
    public final ResourceQueue resourceLoader;
    public ExecutorService executor;

    /**
     * Counts download chains that have ended, either on an empty queue or on a thrown exception.
     * The chain whose increment reaches 3, the pool size, completes or fails the issue.
     */
    public volatile AtomicInteger failureCount;

    /**
     * The last exception that ended a download chain of the current run, or null if none did.
     */
    private volatile Exception downloadException;

    /**
     * Creates a IssueFileDownloader based on an Issue and a set of HTTP headers.
     *
     * @param issue the Issue to create the IssueFileDownloader.
     * @param headers the set of HTTP headers.
     */
    public IssueFileDownloader(final Issue issue, final Map headers) {
        this.issue = issue;
        this.headers = headers;
        this.loadHeaders(headers);

        this.baseUri = CciUrls.getBaseUrl(issue.getIssueModel().getIssueId());
        this.resourceLoader = new ResourceQueue(issue);
        this.cancelled = false;
        this.failureCount = new AtomicInteger(0);
        // Three threads match the three chains started by restart(). Each chain reuses one
        // HttpDownloader and submits its next task only from inside the current one, so that
        // downloader's buffer is used by one thread at a time.
        this.executor = Executors.newFixedThreadPool(3);
    }

    /**
     * Cancels the thread's task.
     */
    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Starts the download threads again.
     */
    public void restart() {
        this.failureCount = new AtomicInteger(0);
        this.downloadException = null;
        this.cancelled = false;
        // Nothing downloads until this is called, since the constructor only builds the pool.
        for (int index = 0; index < 3; index++) {
            submitDownloadTask(new HttpDownloader());
        }
    }

    /**
     * Submits a download task for the next resource to the thread pool.
     *
     * @param httpDownloader the HTTP request downloader.
     */
    public final void submitDownloadTask(final HttpDownloader httpDownloader) {
        final String path = resourceLoader.nextPath();
        final AtomicInteger chainCount = failureCount;
        if (path == null) {
            // The third chain to end completes the issue, or fails it if a chain threw; earlier
            // chains just end.
            if (chainCount.incrementAndGet() == 3) {
                final IssueManager issueManager = (IssueManager) IssueManager.getInstance();
                final Exception chainFailure = downloadException;
                if (chainFailure != null) {
                    issueManager.failIssueAndNotify(issue, CCIeNewsNetworkingError.buildErrorInfo(
                            CCIeNewsNetworkingError.CCIeNewsNetworkingErrorType.ISSUE_FILES_DOWNLOAD_FAILED,
                            -1, "Download failed due to " + chainFailure.toString()));
                    return;
                }
                // All download threads have finished.
                issueManager.completeIssue(issue);
                issue.getIssueModel().setTimeWhenDownloaded(System.currentTimeMillis());
            }
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Build the URI to request the current resource from the server.
                    final Uri.Builder uriBuilder = new Uri.Builder().path(path);
                    final String objectName = issue.getObjectName(path);
                    if (objectName != null && !objectName.isEmpty()) {
                        uriBuilder.appendQueryParameter("rev", objectName);
                    }
                    // Uri.Builder percent-encodes '+' and ':' in the path, and they are put back
                    // as literals. For example, "a+b" becomes "a%2Bb" and then "a+b" again.
                    final String downloadPath = uriBuilder.build().toString().replaceAll("%2B", "+").replaceAll("%3A", ":");
                    // Refresh the HTTP headers if none are set.
                    loadHeaders(headers);
                    // Downloads the current resource (Issue Resource usually).
                    final HttpDownloader.DownloadResult response = httpDownloader.downloadToTempFile(issue.getBasePath(),
                            baseUri + downloadPath, headers, issue.getOpsFile(path));
                    if (response instanceof HttpDownloader.SuccessResult) {
                        // Records the size of the downloaded resource.
                        issue.getIssueModel().addDownloadedBytes(issue.getResourceSize(path));

                        // Counts one more downloaded resource.
                        issue.getIssueModel().addDownloadedFiles(1);
                        EventBus.notifyProgress(issue.getBasePath(), path, issue.getIssueModel().getProgressPercent());

                        // Checks if all Issue resources have been downloaded.
                        if (issue.getIssueModel().getProgressPercent() == 100.0) {
                            // Change the Issue status to downloaded since ALL files have finished downloading.
                            issue.getIssueModel().setDownloadState(IssueDownloadState.DOWNLOADED);
                            issue.getIssueModel().setTimeWhenDownloaded(System.currentTimeMillis());
                        }

                        // A cancelled chain, or one from before a restart, ends without touching failureCount.
                        if (!cancelled && chainCount == failureCount) {
                            submitDownloadTask(httpDownloader);
                        }
                    } else if (response instanceof HttpDownloader.NotModifiedResult) {
                        LogInstrumentation.e(this.getClass().toString(), "Got HTTP response 'Not Modified' (should not happen)");
                        // Not Modified stops every chain through the shared flag but neither fails
                        // nor completes the issue.
                        if (!cancelled) {
                            cancelled = true;
                        }
                    } else if (response instanceof HttpDownloader.ErrorResult) {
                        final HttpDownloader.ErrorResult error = (HttpDownloader.ErrorResult) response;
                        // Only a task that still sees the flag clear reports the failure, so tasks
                        // failing after cancellation stay silent.
                        if (!cancelled) {
                            // Cancel the issue download.
                            cancelled = true;

                            // Build the issue download error object.
                            final DownloadError downloadError = CCIeNewsNetworkingError.buildErrorInfo(
                                    CCIeNewsNetworkingError.CCIeNewsNetworkingErrorType.ISSUE_FILES_DOWNLOAD_FAILED,
                                    error.statusCode, error.details);

                            // The issue download is over, update the issue status.
                            final IssueManager issueManager = (IssueManager) IssueManager.getInstance();
                            issueManager.failIssueAndNotify(issue, downloadError);
                        }
                    }
                } catch (Exception reason) {
                    // Runtime exceptions escaping HttpDownloader also land here and end this
                    // chain. The issue is failed only if this increment is the one that reaches 3.
                    if (chainCount == failureCount) {
                        downloadException = reason;
                    }
                    if (chainCount.incrementAndGet() == 3) {
                        LogInstrumentation.e(TAG, "Download failed due to exception in downloader threads :", reason);

                        // Build the issue download error object.
                        final DownloadError downloadError =
                                CCIeNewsNetworkingError.buildErrorInfo(CCIeNewsNetworkingError.CCIeNewsNetworkingErrorType.ISSUE_FILES_DOWNLOAD_FAILED,
                                        -1, "Download failed due to " + reason.toString());

                        // The issue download is over, update the issue status.
                        final IssueManager issueManager = (IssueManager) IssueManager.getInstance();
                        issueManager.failIssueAndNotify(issue, downloadError);

                    } else {
                        LogInstrumentation.w(TAG, "A Downloading thread got exception and terminated : ", reason);
                    }
                }
            }
        });
    }

    public void addDownloadListener(final ArticleItem articleItem) {
        resourceLoader.addDownloadListener(articleItem);
    }

    public void addStatusListener(final PublicationPage publicationPage) {
        resourceLoader.addStatusListener(publicationPage);
    }

    /**
     * Loads the HTTP headers from the access protocol when none are set.
     *
     * @param headers the current HTTP headers.
     */
    public final void loadHeaders(final Map headers) {
        // Headers are fetched only when the field is the shared empty map, or the passed map is
        // empty, and a provider exists. A non-empty map is kept as is.
        if ((this.headers == Collections.EMPTY_MAP || headers.isEmpty())
                && CCIAccessProtocolManager.INSTANCE.getHeaderProvider() != null) {
            this.headers = CCIAccessProtocolManager.INSTANCE.getHeaderProvider().getHeaders(issue.getBasePath());
        }
    }

}
