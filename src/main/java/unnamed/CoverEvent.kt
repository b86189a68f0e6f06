/*
 * Pairs an analytics event type with its page details and converts both into the message the
 * plugin sends on. Every Article field is optional and defaults to null.
 */
package unnamed

import sg.com.selsadex.platform.android.epaper.events.EventType

/** An analytics event of the e-paper cover screens, with the page it concerns. */
data class CoverEvent(val eventType: EventType, val article: Article) {
    /**
     * In toEventMessage, puid takes precedence over publicationName, category and type become the
     * content category and content type, and leftMenu is sent as the orientation. flag, kind and
     * text are not carried into the message.
     */
    data class Article(
        val puid: String? = null,
        val label: String? = null,
        val category: String? = null,
        val type: String? = null,
        val leftMenu: String? = null,
        val publicationName: String? = null,
        val title: String? = null,
        val flag: String? = null,
        val kind: String? = null,
        val date: String? = null,
        val pageId: String? = null,
        val text: String? = null,
    )

    fun type(): EventType = eventType

    fun data(): Article = article

    /** The event as the plugin forwards it to Flutter. */
    fun toEventMessage() = EventMessage(
        eventType,
        EventData(
            publicationName = article.puid ?: article.publicationName,
            label = article.label,
            contentCategory = article.category,
            contentType = article.type,
            orientation = article.leftMenu,
            date = article.date,
            pageId = article.pageId,
            articleTitle = article.title,
        )
    )
}
