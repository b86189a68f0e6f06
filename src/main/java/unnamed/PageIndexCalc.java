/*
 * Maps between spread positions and page-slot indexes of an issue. isEdgeOrSpecial decides whether
 * a spread occupies a slot alone (first, last, marked, hidden or with a spread) or shares it with
 * the next one. lastPageIndexUpTo, pageIndexAtPosition and safeIndexFor all walk from the start
 * using that rule, stepping one or two at a time. countVisibleBefore counts displayable pages up
 * to a target page instead.
 */
package unnamed;

import com.valtalia.enews.util.AnalyticsService;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

public abstract class PageIndexCalc {

    public static final String TAG = "rka";

    /**
     * The first and last positions always count as standalone, so with a single spread position 0
     * is both.
     */
    public static boolean isEdgeOrSpecial(Issue i, PublicationPage p) {
        boolean firstSpread = p.getPosition() == 0;
        boolean lastSpread = p.getPosition() == i.getSpreads().size() - 1;
        return firstSpread || p.hasSpread() || p.isMarked() || lastSpread || p.isHidden();
    }

    // Index of the last spread start at or before spreadIndex, stepping one or two spreads at a time
    public static int lastPageIndexUpTo(Issue issue, int spreadIndex) {
        int lastPageIndex = -1;
        int nextIndex;

        // Returns -1 for a negative spreadIndex, and spreadIndex must be below the spread count or
        // get fails. Example: spread 0 standalone, spread 1 paired, spreadIndex 2; i=0 sets last 0
        // and next 1, i=1 sets last 1 and next 3, and the loop stops, returning 1.
        for (int i = 0; i <= spreadIndex; i = nextIndex) {
            PublicationPage page = issue.getSpreads().get(i).getPage(0);

            nextIndex = isEdgeOrSpecial(issue, page) ? i + 1 : i + 2;
            lastPageIndex = i;
        }

        return lastPageIndex;
    }

    // Slot index occupied by the given spread position
    public static int pageIndexAtPosition(Issue issue, int position) {
        // Counts the steps taken rather than positions. With the same layout, position 2 gives 1
        // (slot starts 0 and 1), and position 3 gives 2 (slot starts 0, 1 and 3).
        int pageIndex = -1;
        int i = 0;

        while (i <= position) {
            PublicationPage page = issue.getSpreads().get(i).getPage(0);

            if (isEdgeOrSpecial(issue, page)) {
                i++;
            } else {
                i += 2;
            }
            pageIndex++;
        }

        return pageIndex;
    }

    /**
     * Hidden pages and those isDisplayedPage reports are skipped. Every other page before the
     * target adds 2 if it has a spread and 1 otherwise, and the target adds 1. If the target is
     * absent or skipped, the count runs over all pages.
     */
    public static int countVisibleBefore(Issue issue, PublicationPage targetPage) {
        int nbCurrentPages = 0;

        for (int i = 0; i < issue.getPages().size(); i++) {
            PublicationPage currentPage = issue.getPages().get(i);

            if (currentPage.isHidden() || issue.isDisplayedPage(currentPage)) {
                continue;
            }

            if (currentPage.hasSpread() && currentPage != targetPage) {
                nbCurrentPages += 2;
            } else {
                nbCurrentPages++;
            }

            if (currentPage == targetPage) {
                break;
            }
        }

        return nbCurrentPages;
    }

    /**
     * Walks pages, not spreads, spreadIndex times and returns 0 when spreadIndex is 0 or less.
     * Example: page 0 standalone, page 1 paired, spreadIndex 2 gives 0, then 1, then 3.
     */
    public static int safeIndexFor(Issue issue, int spreadIndex) {
        int currentIndex = 0;
        for (int i = 0; i < spreadIndex; i++) {
            try {
                if (isEdgeOrSpecial(issue, issue.getPages().get(currentIndex))) {
                    currentIndex++;
                } else {
                    currentIndex += 2;
                }
            } catch (IndexOutOfBoundsException e) {
                LogInstrumentation.e(TAG, "Got exception for " + issue.getIssueModel().getIssueId() + " Publication name : " + issue.getPublicationName() + " Publication date : " + issue.getIssueDateDate(), e);
                AnalyticsService.INSTANCE.logError("0", "Got IndexOutOfBoundsException for " + issue.getIssueModel().getIssueId() + " Publication name : " + issue.getPublicationName() + " Publication date : " + issue.getIssueDateDate(), e);
                // After logging, the result is clamped to the last page index only when
                // currentIndex has reached the page count; otherwise the loop carries on with the
                // same index.
                if (currentIndex >=issue.getPages().size()) {
                    String message= Integer.toString(issue.getPages().size() - 1);
                    LogInstrumentation.w(TAG,"Got some exception for index calculation , re-calculated now as : "+message);

                    return (issue.getPages().size() - 1);
                }
            }
        }
        return currentIndex;
    }
}
