/*
 * Process-wide memory of one page position. track stores the position with no issue key,
 * setCurrentIssue names the issue, and hasSavedPage reports the page only for that same issue.
 */
package unnamed;

/** Remembers the page the reader last showed of the current issue. */
public final class ContentTracker {
    private static String currentIssue;
    /**
     * -1 means nothing is saved. Any negative value counts as no saved page.
     */
    private static int savedPage = -1;

    private ContentTracker() {
    }

    public static synchronized void track(int position) {
        savedPage = position;
    }

    public static synchronized void setCurrentIssue(String issueKey) {
        currentIssue = issueKey;
    }

    public static synchronized boolean hasSavedPage(String issueKey) {
        return issueKey != null && issueKey.equals(currentIssue) && savedPage >= 0;
    }

    public static synchronized int getSavedPage() {
        return savedPage;
    }
}
