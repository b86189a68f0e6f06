package unnamed

import com.valtalia.enews.events.CCIEventActionEnum
import com.valtalia.enews.events.CCIEventContextEnum

/** An analytics event of the reader: where (context), what (action), on which page of which issue. */
data class PageEvent(
    override val context: CCIEventContextEnum,
    override val action: CCIEventActionEnum,
    override val name: String?,
    val value: Float,
    override val data: Map<*, *>,
    override val deviceInfo: String?,
    override val eventContext: EventContext,
    override val issueInfo: IssueInfo
) : EmbedKitEvent
