package unnamed

/** The fields of an e-paper analytics event, in the order EventSerializer writes them; unset fields are null. */
data class EventData(
    val sourceEventClassName: String? = null,
    val publicationName: String? = null,
    val issueName: String? = null,
    val issueZone: String? = null,
    val issueEdition: String? = null,
    val issuePubDate: String? = null,
    val issueUrl: String? = null,
    val issueId: String? = null,
    val issueDirectory: String? = null,
    val pageSection: String? = null,
    val pageLayoutDesk: String? = null,
    val pageId: String? = null,
    val pageNumber: String? = null,
    val pageName: String? = null,
    val articleTitle: String? = null,
    val articleId: String? = null,
    val name: String? = null,
    val onlineUrl: String? = null,
    val articleByline: String? = null,
    val imageCount: String? = null,
    val timeSpent: String? = null,
    val html: String? = null,
    val context: String? = null,
    val action: String? = null,
    val value: Any? = null,
    val label: String? = null,
    val timeStamp: String? = null,
    val orientation: String? = null,
    val platform: String? = null,
    val extraInfo: Any? = null,
    val date: String? = null,
    val contentType: String? = null,
    val contentCategory: String? = null,
    val clickLabel: String? = null,
    val clickTitle: String? = null,
    val fileSize: String? = null,
    val downloadDuration: String? = null,
    val downloadFileName: String? = null,
)

/**
 * The data class's copy in the form Java calls it: [args] are the 38 fields in order, then two bitmasks (bits 0-31 for
 * fields 1-32, bits 0-5 for fields 33-38) and a trailing null; a cleared bit writes the given value, a set bit keeps the
 * event's own.
 */
@Suppress("UNCHECKED_CAST")
fun copyMasked(e: EventData, vararg args: Any?): EventData {
    val m1 = args[38] as Int
    val m2 = args[39] as Int
    fun <T> f(i: Int, own: T): T = if ((if (i < 32) m1 ushr i else m2 ushr (i - 32)) and 1 == 0) args[i] as T else own
    return with(e) {
        EventData(f(0, sourceEventClassName), f(1, publicationName), f(2, issueName), f(3, issueZone), f(4, issueEdition),
            f(5, issuePubDate), f(6, issueUrl), f(7, issueId), f(8, issueDirectory), f(9, pageSection), f(10, pageLayoutDesk),
            f(11, pageId), f(12, pageNumber), f(13, pageName), f(14, articleTitle), f(15, articleId), f(16, name),
            f(17, onlineUrl), f(18, articleByline), f(19, imageCount), f(20, timeSpent), f(21, html), f(22, context),
            f(23, action), f(24, value), f(25, label), f(26, timeStamp), f(27, orientation), f(28, platform), f(29, extraInfo),
            f(30, date), f(31, contentType), f(32, contentCategory), f(33, clickLabel), f(34, clickTitle), f(35, fileSize),
            f(36, downloadDuration), f(37, downloadFileName))
    }
}
