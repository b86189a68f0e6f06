/*
 * Keeps one issue download's progress and metadata in memory and mirrors it to a state.json file
 * in the issue's directory. The constructor loads any saved values, each setter or counter change
 * rewrites the whole file through persist, and the IssueDownload overrides expose selected fields
 * to callers. The hasError flag records whether the last load or save hit a JSONException. Fields
 * are volatile so other threads see new values, and the counter methods share one lock with
 * persist.
 */
package com.valtalia.enews.model;

import com.valtalia.enews.settings.CCISettingsManager;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.CrashReporter;
import unnamed.ExceptionFactory;
import unnamed.FileReadUtils;
import unnamed.FileWriteUtils;
import unnamed.IssueDownload;
import unnamed.JsonFileUtils;
import unnamed.ThrowableUtils;
import unnamed.ValueUtils;

public final class IssueDataState implements IssueDownload {

    /**
     * Always the file state.json inside the directory passed to the constructor; every load and
     * save goes through it.
     */
    public final File stateFile;

    public volatile long totalBytes = 0;
    public volatile int totalFiles = 0;
    public volatile String lastUpdated = "";
    public volatile String issueIdentifier = "";
    /**
     * Defaults to DOWNLOADED, so an instance built over a missing or empty file reports 100
     * percent progress until a caller sets another state.
     */
    public volatile IssueDownloadState downloadState = IssueDownloadState.DOWNLOADED;
    public volatile String originalUrl = "";
    public volatile long downloadedBytes = 0;
    public volatile int downloadedFiles = 0;
    public boolean hasError;
    public volatile long timeWhenDownloaded;
    public volatile boolean lockedFromAutoDelete = false;
    public volatile String onlineArticleUrl = "";
    public static final Companion Companion = new Companion(null);
    public static final String tag = IssueDataState.class.getName();

    @Override // unnamed.IssueDownload
    public long getProgress() {
        return this.timeWhenDownloaded;
    }

    @Override // unnamed.IssueDownload
    public Long getSize() {
        return Long.valueOf(this.downloadedBytes);
    }

    @Override // unnamed.IssueDownload
    public boolean isDownloaded() {
        return this.hasError;
    }

    @Override // unnamed.IssueDownload
    public boolean isPaused() {
        return this.lockedFromAutoDelete;
    }

    @Override // unnamed.IssueDownload
    public String getIssueId() {
        return this.originalUrl;
    }

    public IssueDataState(String path) {
        this.stateFile = new File(path, "state.json");
        // A missing file is created and seeded with an empty JSON object; the early return leaves
        // every field at its default and hasError false.
        if (!this.stateFile.exists()) {
            try {
                this.stateFile.createNewFile();
            } catch (IOException e) {
                // createNewFile's checked IOException escapes unchecked, so the constructor
                // declares no throws clause.
                throw sneakyThrow(e);
            }
            FileWriteUtils.writeText(this.stateFile, "{}", null, 2, null);
            return;
        }
        try {
            JSONObject json = JsonFileUtils.read(this.stateFile);
            // Each key is optional, so a file written before a key existed still loads and the
            // missing field keeps its default.
            if (json.has("download_state")) {
                this.downloadState = IssueDownloadState.Companion.fromValue(json.getString("download_state"));
            }
            if (json.has("original_url")) {
                this.originalUrl = json.getString("original_url");
            }
            if (json.has("downloaded_bytes")) {
                this.downloadedBytes = json.getLong("downloaded_bytes");
            }
            if (json.has("downloaded_files")) {
                // persist writes this value as a number; org.json's getString returns its text
                // form, which parseInt turns back into an int, for example 3 to "3" to 3.
                this.downloadedFiles = Integer.parseInt(json.getString("downloaded_files"));
            }
            if (json.has("last_updated")) {
                this.lastUpdated = json.getString("last_updated");
            }
            if (json.has("total_bytes")) {
                this.totalBytes = json.getLong("total_bytes");
            }
            if (json.has("total_files")) {
                this.totalFiles = json.getInt("total_files");
            }
            if (json.has("issue_identifier")) {
                this.issueIdentifier = json.getString("issue_identifier");
            }
            if (json.has("time_when_downloaded")) {
                this.timeWhenDownloaded = json.getLong("time_when_downloaded");
            }
            if (json.has("locked_from_auto_delete")) {
                this.lockedFromAutoDelete = json.getBoolean("locked_from_auto_delete");
            }
            if (json.has("online_article_url")) {
                this.onlineArticleUrl = json.getString("online_article_url");
            }
            this.hasError = false;
        } catch (JSONException err) {
            // A JSONException stops reading partway, so fields before the failing key hold loaded
            // values and later ones keep defaults; the report may show an empty identifier if it
            // failed before issue_identifier was read.
            this.hasError = true;
            CrashReporter.Reporter reporter = CrashReporter.reporter;
            reporter.w(ExceptionFactory.create("Exception initialising IssueDataState for : " + this.issueIdentifier + " with exception : " + err.getMessage() + "\n" + ThrowableUtils.stackTraceToString(err)));
            reporter.w(ExceptionFactory.create(this.stateFile.getPath() + " : File contents that has JSONException : " + FileReadUtils.readText(this.stateFile)));
        }
    }

    public final String getOnlineArticleUrl() {
        return this.onlineArticleUrl;
    }

    @Override // unnamed.IssueDownload
    public IssueDownloadState getState() {
        return this.downloadState;
    }

    public String getLastUpdated() {
        return this.lastUpdated;
    }

    public int getDownloadedFiles() {
        return this.downloadedFiles;
    }

    /**
     * With 3 of 12 files and the "Files" unit this gives 25.0; any other unit uses bytes, so 512
     * of 2048 bytes also gives 25.0. A zero total returns 0.0 instead of dividing by zero.
     */
    public double getProgressPercent() {
        if (this.downloadState == IssueDownloadState.DOWNLOADED) {
            return 100.0d;
        }
        if (ValueUtils.areEqual(CCISettingsManager.INSTANCE.getSettings().getProgressUnit(), "Files")) {
            return this.totalFiles == 0 ? 0.0d : ((double) this.downloadedFiles / this.totalFiles) * 100.0d;
        }
        return this.totalBytes == 0 ? 0.0d : ((double) this.downloadedBytes / this.totalBytes) * 100.0d;
    }

    public Long getTotalBytes() {
        return this.totalBytes;
    }

    public int getTotalFiles() {
        return this.totalFiles;
    }

    /**
     * Each setter writes the entire snapshot to disk, so setting several fields one by one costs
     * one file write per call.
     */
    public final void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        persist();
    }

    public final void setTotalFiles(int totalFiles) {
        this.totalFiles = totalFiles;
        persist();
    }

    public final void setIssueIdentifier(String issueIdentifier) {
        this.issueIdentifier = issueIdentifier;
        persist();
    }

    public final void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
        persist();
    }

    public final void setDownloadState(IssueDownloadState downloadState) {
        // Setting the current state again is a no-op and writes nothing.
        if (this.downloadState != downloadState) {
            // SUSPENDED is accepted only over DOWNLOADING; for example, a DOWNLOADED or PAUSED
            // issue asked to become SUSPENDED stays unchanged. Every other new state is taken as
            // given.
            if (downloadState != IssueDownloadState.SUSPENDED || this.downloadState == IssueDownloadState.DOWNLOADING) {
                this.downloadState = downloadState;
                persist();
            }
        }
    }

    /**
     * Sets four fields and saves once, instead of the four writes separate setters would cause.
     */
    public final void update(IssueDownloadState downloadState, String originalUrl, long downloadedBytes, int downloadedFiles) {
        this.downloadState = downloadState;
        this.originalUrl = originalUrl;
        this.downloadedBytes = downloadedBytes;
        this.downloadedFiles = downloadedFiles;
        persist();
    }

    public final void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
        persist();
    }

    public final void setTimeWhenDownloaded(long timeWhenDownloaded) {
        this.timeWhenDownloaded = timeWhenDownloaded;
        persist();
    }

    /**
     * synchronized because += on a volatile long is a read then a write; two threads adding 100
     * bytes each could otherwise end with only 100 added.
     */
    public final synchronized void addDownloadedBytes(long bytes) {
        this.downloadedBytes += bytes;
        persist();
    }

    public final synchronized void addDownloadedFiles(int files) {
        this.downloadedFiles += files;
        persist();
    }

    /**
     * Shares the instance lock with the add methods and persist, so a subtraction cannot
     * interleave with an addition or a save.
     */
    public final synchronized void subtractDownloadedBytes(long bytes) {
        this.downloadedBytes -= bytes;
        persist();
    }

    /**
     * Builds a fresh JSON object from every field and overwrites the file, so the file always
     * holds the latest full snapshot. Key names must match those the constructor reads.
     */
    public final synchronized void persist() {
        JSONObject json = new JSONObject();
        try {
            json.put("issue_identifier", this.issueIdentifier);
            json.put("download_state", this.downloadState.getValue());
            // Only store the original URL when it is not blank.
            String url = this.originalUrl;
            // Trims from both ends any character whose code is 32 or less, that is spaces and
            // control characters; the index i moves right from the start, then length moves left
            // from the end.
            int i = 0;
            boolean startFound = false;
            int length = url.length() - 1;
            while (i <= length) {
                boolean isWhitespace = ValueUtils.compare(url.charAt(startFound ? length : i), 32) <= 0;
                if (startFound) {
                    if (!isWhitespace) {
                        break;
                    } else {
                        length--;
                    }
                } else if (isWhitespace) {
                    i++;
                } else {
                    startFound = true;
                }
            }
            // For "  ", i reaches 2 while length is 1, so the subsequence from 2 to 2 is empty and
            // the key is skipped.
            String trimmed = url.subSequence(i, length + 1).toString();
            if (trimmed.length() != 0) {
                // The untrimmed URL is stored; leaving the key out for a blank URL means the next
                // load keeps its empty default.
                json.put("original_url", this.originalUrl);
            }
            json.put("downloaded_bytes", this.downloadedBytes);
            json.put("last_updated", this.lastUpdated);
            json.put("total_bytes", this.totalBytes);
            json.put("downloaded_files", this.downloadedFiles);
            json.put("total_files", this.totalFiles);
            json.put("time_when_downloaded", this.timeWhenDownloaded);
            json.put("locked_from_auto_delete", this.lockedFromAutoDelete);
            json.put("online_article_url", this.onlineArticleUrl);
            JsonFileUtils.write(json, this.stateFile);
            // A successful save clears an error left by a failed load or an earlier failed write.
            this.hasError = false;
        } catch (JSONException err) {
            // The failure is logged and reported but not rethrown, so callers carry on with
            // in-memory values that differ from the file.
            LogInstrumentation.e("Could not persist '", this.stateFile.getPath() + "'", err);
            this.hasError = true;
            CrashReporter.reporter.w(ExceptionFactory.create("Exception writing IssueDataState for : " + this.issueIdentifier));
        }
    }

    @Override // unnamed.IssueDownload
    public String getPath() {
        return this.issueIdentifier;
    }

    @Override
    public String toString() {
        // Shows only state label, total bytes and last update, not the progress counters.
        return "DownloadState:" + this.downloadState.getLabel() + " totalBytes:" + this.totalBytes + " lastUpdatedDate:" + this.lastUpdated;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
