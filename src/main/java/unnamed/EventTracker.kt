package unnamed

import android.content.Context
import com.valtalia.enews.events.CCIEventActionEnum
import com.valtalia.enews.events.CCIEventContextEnum

/** Builds the reader screen's analytics events for the issue's current page and dispatches them. */
object EventTracker {
    /** An event about an article (ArticleEvent): the article's page is the event's page, extra holds facts of that page. */
    @JvmStatic
    fun track(eventContext: CCIEventContextEnum, action: CCIEventActionEnum, article: ArticleItem, issue: Issue, value: Float,
              extra: Map<String?, String?>, context: Context, label: String) {
        val page = article.page
        val info = if (page != null) IssueInfo(page.sectionName, page.layoutDesk, page.pageId, page.page, page.name)
            else IssueInfo("", "", "", "", "")
        EventDispatcher.dispatch(
            ArticleEvent(
                eventContext, action, label.ifEmpty { article.id }, value, extra,
                DeviceUtils.getDeviceInfo(context),
                EventContext(issue.publicationName, issue.issueName, issue.zone, issue.edition, issue.issueDateDate,
                    issue.issueModel?.issueId, issue.basePath, issue.basePath, issue.id),
                info, article.id, article.title(), null, null, null, null, null, null
            )
        )
    }

    @JvmStatic
    fun track(issue: Issue, eventContext: CCIEventContextEnum, action: CCIEventActionEnum, context: Context) {
        dispatch(issue, eventContext, action, context, null, -1f)
    }

    /** An action on the issue as a whole (bottom menu, full screen): an IssueEvent. */
    @JvmStatic
    fun trackNavigation(issue: Issue, eventContext: CCIEventContextEnum, action: CCIEventActionEnum, context: Context, label: String, itemId: Int) {
        dispatch(issue, eventContext, action, context, label, itemId.toFloat()) { info, issueContext, name ->
            IssueEvent(eventContext, action, name, emptyMap<String, Any>(), DeviceUtils.getDeviceInfo(context), issueContext, info)
        }
    }

    /** An action on a section of the issue (the article list's section tabs): an AnalyticsEvent. */
    @JvmStatic
    fun trackSection(issue: Issue, eventContext: CCIEventContextEnum, action: CCIEventActionEnum, context: Context, label: String) {
        dispatch(issue, eventContext, action, context, label, -1f) { info, issueContext, name ->
            AnalyticsEvent(eventContext, action, name, emptyMap<String, Any>(), DeviceUtils.getDeviceInfo(context), issueContext, info)
        }
    }

    @JvmStatic
    fun trackPageAction(issue: Issue, eventContext: CCIEventContextEnum, action: CCIEventActionEnum, context: Context, label: String, position: Int) {
        dispatch(issue, eventContext, action, context, label, position.toFloat())
    }

    @JvmStatic
    fun trackValue(issue: Issue, eventContext: CCIEventContextEnum, action: CCIEventActionEnum, context: Context, label: String, value: Float) {
        dispatch(issue, eventContext, action, context, label, value)
    }

    private fun dispatch(issue: Issue, eventContext: CCIEventContextEnum, action: CCIEventActionEnum, context: Context, label: String?, value: Float,
                         event: (IssueInfo, EventContext, String?) -> EmbedKitEvent = { info, issueContext, name ->
                             PageEvent(eventContext, action, name, value, emptyMap<String, Any>(), DeviceUtils.getDeviceInfo(context), issueContext, info)
                         }) {
        val page = issue.currentPage
        val info = if (page != null) IssueInfo(page.sectionName, page.layoutDesk, page.pageId, page.page, page.name)
            else IssueInfo("", "", "", "", "")
        EventDispatcher.dispatch(
            event(
                info,
                EventContext(issue.publicationName, issue.issueName, issue.zone, issue.edition, issue.issueDateDate,
                    issue.issueModel?.issueId, issue.basePath, issue.basePath, issue.id),
                label ?: info.pageNumber
            )
        )
    }
}
