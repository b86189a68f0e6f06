package unnamed;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The reader's download events, process-wide. Every msg is an issue key; listeners may remove
 * themselves while they are called.
 */
public final class EventBus {
    private static final String TAG = "EventBus";
    private static final List<IssueFailureListener> failureListeners = new CopyOnWriteArrayList<>();
    private static final List<PageIndexListener> indexListeners = new CopyOnWriteArrayList<>();
    private static final List<FileProgressListener> fileListeners = new CopyOnWriteArrayList<>();
    private static final List<IssueFinishedListener> finishedListeners = new CopyOnWriteArrayList<>();
    private static final List<PageDoneListener> pageDoneListeners = new CopyOnWriteArrayList<>();
    private static final List<IssueLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();
    private static final List<StartedListener> startedListeners = new CopyOnWriteArrayList<>();
    private static final List<DoubleValueListener> progressListeners = new CopyOnWriteArrayList<>();

    private EventBus() {
    }

    public static void addFailureListener(IssueFailureListener l) { failureListeners.add(l); }

    public static void removeFailureListener(IssueFailureListener l) { failureListeners.remove(l); }

    public static void addIndexListener(PageIndexListener l) { indexListeners.add(l); }

    public static void removeIndexListener(PageIndexListener l) { indexListeners.remove(l); }

    public static void addFileListener(FileProgressListener l) { fileListeners.add(l); }

    public static void removeFileListener(FileProgressListener l) { fileListeners.remove(l); }

    public static void addFinishedListener(IssueFinishedListener l) { finishedListeners.add(l); }

    public static void removeFinishedListener(IssueFinishedListener l) { finishedListeners.remove(l); }

    public static void addPageDoneListener(PageDoneListener l) { pageDoneListeners.add(l); }

    public static void removePageDoneListener(PageDoneListener l) { pageDoneListeners.remove(l); }

    public static void addLoadedListener(IssueLoadedListener l) { loadedListeners.add(l); }

    public static void removeLoadedListener(IssueLoadedListener l) { loadedListeners.remove(l); }

    public static void addStartedListener(StartedListener l) { startedListeners.add(l); }

    /** Told the issue's download progress in percent. */
    public static void addProgressListener(DoubleValueListener l) { progressListeners.add(l); }

    /** A progress text of the issue index download. */
    public static void notifyProgress(String msg) {
        Log.d(TAG, msg);
    }

    /** One more file (path) of the issue is on disk. */
    public static void notifyProgress(String issueKey, String path, double progressPercent) {
        for (FileProgressListener l : fileListeners) l.onPageProgress(issueKey, path);
        for (DoubleValueListener l : progressListeners) l.onValue(issueKey, progressPercent);
    }

    public static void notifyDownloadStarted(String issueKey) {
        Log.d(TAG, "download started: " + issueKey);
        for (StartedListener l : startedListeners) l.onStarted(issueKey);
    }

    public static void notifyIssueReadable(String issueKey) {
        for (IssueLoadedListener l : loadedListeners) l.onIssueLoaded(issueKey);
    }

    public static void notifyDownloadFailed(String issueKey, DownloadError error) {
        for (IssueFailureListener l : failureListeners) l.onDownloadFailed(issueKey, error);
    }

    public static void notifyDownloadCompleted(String issueKey, double progressPercent) {
        for (IssueFinishedListener l : finishedListeners) l.onFinished(issueKey);
    }
}
