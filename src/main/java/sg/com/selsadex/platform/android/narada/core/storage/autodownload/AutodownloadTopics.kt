package sg.com.selsadex.platform.android.narada.core.storage.autodownload

/**
 * Defines the known autodownload topic codes for which download preferences are tracked.
 *
 * Each entry represents a content category that supports automatic content downloads.
 *
 * @property topicCode The topic code (e.g. "autodownload-zb").
 */
enum class AutodownloadTopics(val topicCode: String) {
    ZB("autodownload-zb"),
    SM("autodownload-sm"),
    /**
     * ST, BT, BH and TM share one code, so a lookup by topicCode cannot tell them apart.
     */
    ST("autodownload"),
    BT("autodownload"),
    BH("autodownload"),
    TM("autodownload")
}
