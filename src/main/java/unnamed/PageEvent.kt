package unnamed

import com.valtalia.enews.events.CCIEventActionEnum
import com.valtalia.enews.events.CCIEventContextEnum

/** An analytics event of the reader: where (context), what (action), on which page of which issue. */
data class PageEvent(
    val context: CCIEventContextEnum,
    val action: CCIEventActionEnum,
    val name: String?,
    val value: Float,
    val data: Map<*, *>,
    val deviceInfo: String?,
    val eventContext: EventContext,
    val issueInfo: IssueInfo
)
