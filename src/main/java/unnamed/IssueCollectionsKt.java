/*
 * Hands an issue source's pages, articles, sections and ads tabs, in that order, to fi1.r; a null
 * issueSource throws at getClass.
 */
package unnamed;

import java.util.Collection;

public abstract class IssueCollectionsKt {
    public static final Collection listTabItems(IssueSource issueSource) {
        issueSource.getClass();

        return fi1.r(issueSource.getTabs().getPagesTab(),
                issueSource.getTabs().getArticlesTab(),
                issueSource.getTabs().getSectionsTab(),
                issueSource.getTabs().getAdsTab());
    }
}
