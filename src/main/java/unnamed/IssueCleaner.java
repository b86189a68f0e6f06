package unnamed;

/**
 * The auto-cleanup policy of downloaded issues: at most one pass a day; an issue downloaded more
 * than seven days ago goes unless it is locked from auto-delete.
 */
public final class IssueCleaner {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static long lastPass;

    private IssueCleaner() {
    }

    public static synchronized boolean isCleanupDue() {
        long now = System.currentTimeMillis();
        if (now - lastPass < DAY) return false;
        lastPass = now;
        return true;
    }

    public static boolean shouldDelete(IssueDownload issue) {
        long downloadedAt = issue.getProgress();
        return !issue.isPaused() && downloadedAt > 0 && System.currentTimeMillis() - downloadedAt > 7 * DAY;
    }
}
