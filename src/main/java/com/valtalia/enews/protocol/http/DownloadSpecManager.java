package com.valtalia.enews.protocol.http;

import android.os.AsyncTask;

import java.io.File;
import java.util.Map;

import org.json.JSONException;

import com.valtalia.enews.authentication.CCIAccessProtocolManager;

import unnamed.DownloadError;
import unnamed.FileStore;
import unnamed.HeaderProvider;
import unnamed.Issue;
import unnamed.IssueDownloadCallback;

/**
 * Loads an issue's index (cciobjects.json) into the issue's directory with the access headers (the
 * access provider's, when the caller passed none) and builds the Issue from it; the callback hears of it on the main thread (onIssueReady or
 * onError).
 */
public class DownloadSpecManager extends AsyncTask<Void, String, Object> {
    public final String issueKey;
    public final String url;
    public final Map<String, String> headers;
    public final IssueDownloadCallback callback;

    public DownloadSpecManager(String issueKey, String url, Map<String, String> headers, IssueDownloadCallback callback) {
        this.issueKey = issueKey;
        this.url = url;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        File index = FileStore.getInstance().getFile(issueKey + "/OPS/cciobjects.json");
        publishProgress("Loading " + url);
        Map<String, String> requestHeaders = headers;
        HeaderProvider provider = CCIAccessProtocolManager.INSTANCE.getHeaderProvider();
        if ((requestHeaders == null || requestHeaders.isEmpty()) && provider != null) {
            requestHeaders = provider.getHeaders(issueKey);
        }
        HttpDownloader.DownloadResult result = new HttpDownloader().downloadToTempFile(issueKey, url, requestHeaders, index);
        if (result instanceof HttpDownloader.ErrorResult) {
            HttpDownloader.ErrorResult error = (HttpDownloader.ErrorResult) result;
            return CCIeNewsNetworkingError.buildErrorInfo(
                    CCIeNewsNetworkingError.CCIeNewsNetworkingErrorType.CCI_OBJECTS_JSON_DOWNLOAD_FAILED,
                    error.statusCode, error.details);
        }
        try {
            return new Issue(issueKey, url);
        } catch (JSONException | RuntimeException e) {
            return CCIeNewsNetworkingError.buildErrorInfo(
                    CCIeNewsNetworkingError.CCIeNewsNetworkingErrorType.CCI_OBJECTS_JSON_DOWNLOAD_FAILED, -1, e.toString());
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        callback.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Issue) {
            callback.onIssueReady((Issue) result);
        } else {
            callback.onError("Could not load the issue " + url, (DownloadError) result);
        }
    }
}
