/*
 * Maps positions in a virtual list of spans onto an issue's spreads. A temporary layout may add a
 * one-page neighbour span on each side of a chosen spread and insert copies of the issue's first
 * displayed page into that spread. setCurrentPage builds this layout by setting interstitialPage,
 * hasLeft, hasRight and spanLimits; getSpan, toListIndex and mapPosition read those fields to turn
 * virtual indices into spread indices, and clearInterstitial with resetSpans undoes it. turnPage
 * and selectPage both go through consumeArticle, which holds back a locked hidden page or selects
 * the page and records its index. turnPage also counts pages down toward the end of the range and
 * moves interstitialsState between its three values.
 */
package com.valtalia.enews.activities.pageview.digital;

import com.valtalia.enews.external.ExternalLibServiceHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.Asserts;
import unnamed.ChangeInfo;
import unnamed.DebugLog;
import unnamed.ExternalLibService;
import unnamed.Issue;
import unnamed.PublicationPage;
import unnamed.Spread;

public class PhysicalIssue
{
    public enum InterstitialsState
    {
        // The use has not viewed any portion of the interstitials
        // because they are either not initialized or there is no
        // interstitial page
        NO_INTERSTITIALS,

        // Either the user is currently scrolling the interstitial spans
        // or the article immediately following the last one in the
        // interstitial spans is currently displayed
        UNVIEWED_INTERSTITIALS,

        // User has at least viewed an interstitial while the currently
        // selected article is in the spreads list (not necessarily
        // displayed), or the currently selected article is in the list
        // and no interstitial page has been set
        VIEWED_INTERSTITIAL,

    }
    /**
     * Result of a turn: the mapped spread position, or null when a locked page was held back, plus
     * whether the interstitial scan should continue.
     */
    public class TurnResult
    {
        public ChangeInfo position;
        public boolean    advanced;
        public TurnResult(ChangeInfo p, boolean a)
        { position = p; advanced = a; }
    }

    public enum Axis
    {
        horizontal,
        vertical;
    }
    /**
     * Set by consumeArticle to a hidden page that needs unlocking, and cleared the next time a
     * page is selected.
     */
    public PublicationPage pendingArticle = null;
    /**
     * One entry per spread, indexed by spread list index, holding the last page index consumed
     * there; each starts at 0.
     */
    public List<Integer> pageCounts = new ArrayList<Integer>();
    public Issue issue;
    /**
     * Virtual index of the spread that carries the interstitial layout; when a left neighbour span
     * is present it is one past that spread's list index.
     */
    public int interstitialPage;
    public InterstitialsState interstitialsState;
    /**
     * Slots in interstitialSpan where the first displayed page was inserted; Integer.MAX_VALUE
     * marks an unused slot, which also keeps the >= tests in mapPosition false.
     */
    public int[] spanLimits = { Integer.MAX_VALUE,  Integer.MAX_VALUE };
    public Spread neighbourSpan = new Spread(),
           interstitialSpan = new Spread();
    /**
     * hasLeft and hasRight are 0 or 1 and are added straight into counts and indices, so the
     * number of virtual spans is the spread count plus both.
     */
    public int hasLeft = 0;
    public int hasRight = 0;
    public boolean interactionEnabled;
    /**
     * remainingCount counts pages down to the end of the page range in turnPage; -1 means the
     * issue has no page range.
     */
    public int initialCount, remainingCount;
    public int deferredPage = -1;

    public PhysicalIssue(Issue viewIssue, int firstArticlePosition, boolean interactionEnabled)
    {
        interstitialsState = InterstitialsState.NO_INTERSTITIALS;

        this.interactionEnabled = interactionEnabled;
        issue = viewIssue;
        // The external library service must already be registered before an issue view is built.
        Asserts.assertNotNull(ExternalLibServiceHandler.INSTANCE.getService(ExternalLibService.class));
        // When the page range is not valid, both counts stay 0 and deferredPage stays -1.
        if (viewIssue.isPageRangeValid()) {
            if (viewIssue.hasPageRange()) {
                initialCount = viewIssue.getPageRangeEnd();
                remainingCount = viewIssue.getPageRangeEnd();
            } else {
                initialCount = -1;
                remainingCount = -1;
                deferredPage = 0;
            }
        }

        // Seeds pageCounts so that set() in consumeArticle has an entry for every spread.
        for (int i = 0; i < viewIssue.getSpreads().size(); i++) {
            pageCounts.add(0);
        }
    }


    /**
     * Returns false here, so turnPage never calls setCurrentPage unless a subclass overrides this.
     */
    public boolean canSkipInterstitial()
    { return false; }


    public final ChangeInfo consumeArticle(int spanIndex, int currentPage, boolean showPopup) {
        Spread currentSpan = getSpan(spanIndex);
        PublicationPage article = currentSpan.getPage(currentPage);
        // A hidden page that needs unlocking is not selected: it is kept as pendingArticle and
        // null is returned, which turnPage treats as a blocked turn.
        if (article.isHidden() && issue.requiresUnlock(article)) {
            pendingArticle = article;
            return null;
        } else {
            pendingArticle = null;
            issue.selectPageObject(article);
            ChangeInfo cinfo;
            // The virtual position is turned into spread coordinates before it is recorded, so
            // pageCounts is keyed by real spread index.
            cinfo = mapPosition(spanIndex, currentPage);
            pageCounts.set(cinfo.spanIndex, cinfo.pageIndex);
            return cinfo;
        }
    }
    public TurnResult turnPage(int spanIndex, int currentPage, Axis direction, boolean showPopup) {
        ChangeInfo cinfo = consumeArticle(spanIndex, currentPage, showPopup);
        boolean continueInterstitialScan = true;
        if (cinfo != null) {
            // Example with a page range end of 3: three consumed pages take remainingCount from 3
            // to 0, the zero triggers the interstitial check, and the count is reset to 3.
            remainingCount--;
            if (interstitialsState == InterstitialsState.NO_INTERSTITIALS) {
                if (issue.hasPageRange() && issue.getPageRangeEnd() != -1 && remainingCount == 0) {
                    if (issue.isPageRangeValid() && issue.hasPageRange() && canSkipInterstitial()) {
                        setCurrentPage(cinfo.spanIndex, cinfo.pageIndex);
                        interstitialsState = InterstitialsState.UNVIEWED_INTERSTITIALS;
                    }
                    remainingCount = issue.hasPageRange() ? issue.getPageRangeEnd() : -1;
                } else {
                    // The range is not finished yet, or there is no page range, so the scan stops.
                    continueInterstitialScan = false;
                }
            } else {
                // An interstitial layout is active, so a successful turn tears it down.
                // clearInterstitial runs before resetSpans because resetSpans picks its spread
                // through toListIndex, which depends on hasLeft and interstitialPage.
                clearInterstitial();
                resetSpans();
                issue.moveDisplayedPageToEnd();
                interstitialsState = InterstitialsState.NO_INTERSTITIALS;
            }
        } else {
            // Blocked turn: a vertical turn drops the neighbour spans and a horizontal one only
            // ends the scan; either way the range count restarts and the state becomes
            // VIEWED_INTERSTITIAL.
            if (direction == Axis.vertical) {
                clearInterstitial();
            } else {
                continueInterstitialScan = false;
            }
            remainingCount = issue.hasPageRange() ? issue.getPageRangeEnd() : -1;
            interstitialsState = InterstitialsState.VIEWED_INTERSTITIAL;
        }
        return new TurnResult(cinfo, continueInterstitialScan);
    }

    public TurnResult selectPage(int spanIndex, int currentPage, boolean showPopup) {
        ChangeInfo cinfo = consumeArticle(spanIndex, currentPage, showPopup);
        // A direct selection never continues the scan and leaves remainingCount and
        // interstitialsState unchanged.
        return new TurnResult(cinfo, false);
    }

    public final void clearInterstitial() {
        // Removing the left neighbour moves the interstitial spread back one virtual slot; for
        // example, interstitialPage 3 becomes 2.
        if (hasLeft == 1) {
            hasLeft = 0;
            interstitialPage--;
        }
        hasRight = 0;
    }

    public final void resetSpans() {
        interstitialSpan.clear();
        // Refills the interstitial span from the plain spread and marks both insert slots as
        // unused.
        interstitialSpan.addAll(issue.getSpreads().get(toListIndex(interstitialPage)));
        spanLimits[0] = Integer.MAX_VALUE;
        spanLimits[1] = Integer.MAX_VALUE;
    }

    public List<ChangeInfo> spansForPage(int spanIndex, boolean listNeighbours) {
        List<ChangeInfo> result = new ArrayList<ChangeInfo>();
        // spanIndex is tested here as a page position. If the displayed page is there, every
        // virtual place it appears is listed: each neighbour span at page 0 and each used slot in
        // the interstitial span. Otherwise the list holds the single locatePage result, which is
        // null when no span contains the page.
        if (issue.isDisplayedPageAt(spanIndex)) {
            if (hasLeft == 1) {
                result.add(new ChangeInfo(interstitialPage - 1, 0));
            }
            if (hasRight == 1) {
                result.add(new ChangeInfo(interstitialPage + 1, 0));
            }
            if (spanLimits[0] != Integer.MAX_VALUE) {
                result.add(new ChangeInfo(interstitialPage, spanLimits[0]));
            }
            if (spanLimits[1] != Integer.MAX_VALUE) {
                result.add(new ChangeInfo(interstitialPage, spanLimits[1]));
            }
        } else {
            result.add(locatePage(spanIndex, listNeighbours));
        }
        return result;
    }

    public int offsetInSpan(int requestedIndex, int articleIndex) {
        if (requestedIndex == interstitialPage && issue.isDisplayedPageAt(articleIndex)) {
            // For the displayed page inside the interstitial span, -1 means no copy was inserted
            // and -2 means at least one was; other lookups return the span's own indexOf result.
            if (spanLimits[0] == Integer.MAX_VALUE && spanLimits[1] == Integer.MAX_VALUE) {
                return -1;
            } else {
                return -2;
            }
        } else {
            return getSpan(requestedIndex).indexOf(articleIndex);
        }
    }

    public PublicationPage getPendingArticle() { return pendingArticle; }
    /**
     * Answers only in VIEWED_INTERSTITIAL, otherwise returns null. Example with interstitialPage 3
     * and both neighbours: requestedPage 2 gives span 2 and requestedPage 4 gives span 3. With
     * interstitialPage 0 the requested page is used as it is. If any insert slot is in use, the
     * span becomes the smaller of requestedPage and interstitialPage, and an articleIndex equal to
     * the second slot, when both slots are used, moves back by one.
     */
    public ChangeInfo viewedInterstitialPosition(int requestedPage, int articleIndex) {
        if (interstitialsState == InterstitialsState.VIEWED_INTERSTITIAL) {
            int spanIndexResult = -1;
            int pageIndexResult = 0;
            if (interstitialPage == 0 || requestedPage == interstitialPage - 1 && hasLeft == 1) {
                spanIndexResult = requestedPage;
            } else if (requestedPage == interstitialPage + 1 && hasRight == 1) {
                spanIndexResult = requestedPage - 1;
            }
            if (spanLimits[0] != Integer.MAX_VALUE || spanLimits[1] != Integer.MAX_VALUE) {
                if (spanLimits[0] != Integer.MAX_VALUE
                        && spanLimits[1] != Integer.MAX_VALUE
                        && spanLimits[1] == articleIndex)
                {
                    pageIndexResult = articleIndex - 1;
                } else {
                    pageIndexResult = articleIndex;
                }
                spanIndexResult = requestedPage >= interstitialPage ? interstitialPage : requestedPage;
            }
            return new ChangeInfo(spanIndexResult, pageIndexResult);
        } else {
            return null;
        }
    }

    public boolean hasAdjacentPages() {
        return hasLeft == 1 || hasRight == 1;
    }

    public Issue getIssue(){
        return issue;
    }

    public boolean isNeighbour(int spanIndex) {
        return spanIndex == interstitialPage - 1 && hasLeft == 1 || spanIndex == interstitialPage + 1 && hasRight == 1;
    }

    /**
     * Converts a virtual span index into an index into issue.getSpreads(). Example with
     * interstitialPage 3, hasLeft 1 and hasRight 1: 1 stays 1, 3 becomes 2 and 5 becomes 3.
     */
    public int toListIndex(int spanIndex) {
        if (spanIndex == interstitialPage) {
            return spanIndex - hasLeft;
        } else {
            return spanIndex > interstitialPage ? spanIndex - (hasLeft + hasRight) : spanIndex;
        }
    }

    public ChangeInfo locatePage(int spanIndex, boolean getNeighbours) {
        // Scans the virtual spans in order and returns the first span holding the page, with its
        // offset; it logs and returns null if none does.
        for (int i = 0; i < getSpanCount(); i++) {
            Spread div = getSpan(i);
            int page = div.indexOf(spanIndex);
            if (page != -1) {
                return new ChangeInfo(i, page);
            }
        }
        DebugLog.log("Page with spanIndex ", spanIndex, " did not appear in any span");
        return null;
    }

    /**
     * Outside NO_INTERSTITIALS, a page index in the interstitial span is shifted down once for
     * each inserted copy at or before it. Example with spanLimits {1, 3}: index 4 becomes 2, index
     * 2 becomes 1, and index 0 stays 0.
     */
    public final ChangeInfo mapPosition(int requestedPage, int currentIndex) {
        int article = currentIndex;
        int page = toListIndex(requestedPage);
        if (interstitialsState != InterstitialsState.NO_INTERSTITIALS) {
            if (requestedPage == interstitialPage && currentIndex >= spanLimits[0]) {
                article = currentIndex - 1;
            }
            if (requestedPage == interstitialPage && currentIndex >= spanLimits[1]) {
                article = article - 1;
            }
        }
        return new ChangeInfo(page, article);
    }

    public PublicationPage getArticle(int spanIndex, int articleIndex) {
        Spread slice = getSpan(spanIndex);
        return slice.getPage(articleIndex);
    }

    public Spread getSpan(int spanIndex) {
        Spread result;
        if(issue.isPageRangeValid()) {
            // The substitute spans are served only when the range is valid, the issue has a range
            // and an interstitial state is active; both neighbour positions return the same
            // neighbourSpan.
            if (issue.hasPageRange() && interstitialsState != InterstitialsState.NO_INTERSTITIALS) {
                if (isNeighbour(spanIndex)) {
                    result = neighbourSpan;
                    return result;
                }
                if (spanIndex == interstitialPage) {
                    result = interstitialSpan;
                    return result;
                }
            }
        }
        spanIndex = toListIndex(spanIndex);
        result = issue.getSpreads().get(spanIndex);
        return result;
    }

    public int getTotalPages(boolean releaseOnly) {
        int totalPages;
        // Digital issues and releaseOnly counts use the raw spread count; otherwise countSpans
        // merges plain middle spreads. Neighbour spans are added in both cases.
        if (issue.isDigital()) {
            totalPages = issue.getSpreads().size() + hasLeft + hasRight;

        } else {
            if (releaseOnly) {
                totalPages = issue.getSpreads().size() + hasLeft + hasRight;
            } else {
                totalPages = countSpans() + hasLeft + hasRight;
            }
        }
        return totalPages;
    }

    public int getSpanSize(int spanIndex) {
        Spread slice = getSpan(spanIndex);
        return slice.size();
    }

    public int getSpanCount() {
        return issue.getSpreads().size() + (hasLeft + hasRight);
    }

    /**
     * Neighbour spans get indices just past the real spreads, the left one at spreads.size() and
     * the right one at spreads.size() + 1; every other index goes through toListIndex.
     */
    public int getSpanIndex(int listIndex) {
        if (listIndex == interstitialPage - 1 && hasLeft == 1) {
            return issue.getSpreads().size();
        } else if (listIndex == interstitialPage + 1 && hasRight == 1) {
            return issue.getSpreads().size() + 1;
        } else {
            return toListIndex(listIndex);
        }
    }
    public int pageCountAt(int page)
    {
        // Neighbour spans have no pageCounts entry, so they report 0.
        if (isNeighbour(page)) {
            return 0;
        } else {
            int index = toListIndex(page);
            return pageCounts.get(index);
        }
    }

    public boolean isInteractionEnabled()
    {
        return interactionEnabled;
    }

    public void setInteractionEnabled(boolean interactionEnabled)
    {
        this.interactionEnabled = interactionEnabled;
    }



    // A plain middle spread also consumes the following one, so both count as a single span.
    public final int countSpans() {
        int result = 0;
        for (int i = 0; i < issue.getSpreads().size(); i++) {
            Spread currentSpan = issue.getSpreads().get(i);
            PublicationPage article = currentSpan.getPage(0);
            boolean isFirstSlice = i == 0;
            boolean isLastSlice = i == issue.getSpreads().size() - 1;
            // The i + 1 < size - 1 test keeps the last spread from being merged. Example with five
            // spreads whose middle ones all qualify: 0 counts, 1 takes 2 with it, 3 is not merged
            // because 4 is last, and 4 counts, giving 4.
            if (!isFirstSlice && !isLastSlice && i + 1 < issue.getSpreads().size() - 1 && !article.hasSpread() && !article.isMarked() && !issue.isDisplayedPageAt(article.getPosition())) {
                i++;
            }
            result++;
        }
        return result;
    }

    /**
     * Builds the interstitial layout around spread spanIndex. neighbourSpan holds only the first
     * displayed page. interstitialSpan copies the spread and inserts that page beside
     * articleIndex: after it on the first page, on both sides for a middle page, and before it on
     * the last page. A one-page spread gets no insert.
     */
    public final void setCurrentPage(int spanIndex, int articleIndex) {
        Spread currentSpan = issue.getSpreads().get(spanIndex);
        currentSpan.getPage(articleIndex);
        PublicationPage previous = issue.getFirstDisplayedPage();
        neighbourSpan.clear();
        neighbourSpan.add(previous);
        interstitialSpan.clear();
        interstitialSpan.addAll(issue.getSpreads().get(spanIndex));
        if (currentSpan.size() > 1) {
            if (articleIndex == 0) {
                spanLimits[0] = Integer.MAX_VALUE;
                spanLimits[1] = articleIndex + 1;
                interstitialSpan.insert(spanLimits[1], previous);
            } else if (articleIndex < currentSpan.size() - 1) {
                spanLimits[0] = articleIndex;
                // With these slots, mapPosition sends layout index articleIndex + 1 back to
                // articleIndex and moves indices past the second slot back by two.
                spanLimits[1] = articleIndex + 2;
                interstitialSpan.insert(spanLimits[0], previous);
                interstitialSpan.insert(spanLimits[1], previous);
            } else {
                spanLimits[0] = articleIndex;
                spanLimits[1] = Integer.MAX_VALUE;
                interstitialSpan.insert(spanLimits[0], previous);
            }
        } else {
            spanLimits[0] = Integer.MAX_VALUE;
            spanLimits[1] = Integer.MAX_VALUE;
        }
        interstitialPage = spanIndex;
        hasLeft = 0;
        hasRight = 0;
        // Every spread but the first gets a left neighbour, which moves the interstitial spread
        // one virtual slot to the right; every spread but the last gets a right neighbour.
        if (spanIndex != 0) {
            hasLeft = 1;
            interstitialPage = spanIndex + 1;
        }

        if (spanIndex == issue.getSpreads().size() - 1) {
            hasRight = 0;
        } else {
            hasRight = 1;
        }
    }

}
