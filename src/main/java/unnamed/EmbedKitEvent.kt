package unnamed

import com.valtalia.enews.events.CCIEventActionEnum
import com.valtalia.enews.events.CCIEventContextEnum

/**
 * An analytics event of the reader as the e-paper maps it (EventMapper): where (context), what (action), its label
 * (name), extra data, the device, the issue (eventContext) and the page (issueInfo) it is about.
 */
interface EmbedKitEvent {
    val context: CCIEventContextEnum?
    val action: CCIEventActionEnum
    val name: String?
    val data: Map<*, *>
    val deviceInfo: String?
    val eventContext: EventContext
    val issueInfo: IssueInfo?
}

/** An event about an article of the issue; [fontSize] is the article text size in percent. */
class ArticleEvent(
    override val context: CCIEventContextEnum?,
    override val action: CCIEventActionEnum,
    override val name: String?,
    val fontSize: Float,
    override val data: Map<*, *>,
    override val deviceInfo: String?,
    override val eventContext: EventContext,
    override val issueInfo: IssueInfo?,
    val articleId: String?,
    val articleTitle: String?,
    val section: String?,
    val subsection: String?,
    val author: String?,
    val pageNumber: String?,
    val url: String?,
    val keywords: String?
) : EmbedKitEvent

/** An event about a section of the issue (section navigation). */
class AnalyticsEvent(
    override val context: CCIEventContextEnum?,
    override val action: CCIEventActionEnum,
    override val name: String?,
    override val data: Map<*, *>,
    override val deviceInfo: String?,
    override val eventContext: EventContext,
    override val issueInfo: IssueInfo?
) : EmbedKitEvent

/** An event about the issue as a whole (menus, full screen, crop); the page may be unknown. */
class IssueEvent(
    override val context: CCIEventContextEnum?,
    override val action: CCIEventActionEnum,
    override val name: String?,
    override val data: Map<*, *>,
    override val deviceInfo: String?,
    override val eventContext: EventContext,
    override val issueInfo: IssueInfo?
) : EmbedKitEvent
