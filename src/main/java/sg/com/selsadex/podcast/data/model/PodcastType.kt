/*
 * Converts between podcast categories and their stored string values; toType returns DEFAULT for
 * any string matching none of the three named values.
 */
package sg.com.selsadex.podcast.data.model

enum class PodcastType (private val value: String) {
    DEFAULT(""),
    QUEUED("queued"),
    DOWNLOADED("downloaded"),
    RECENT_PLAY("recent_play")
    ;

    fun toValue(): String {
        return value
    }

    companion object {
        /**
         * The match is exact and case-sensitive, so "Queued" yields DEFAULT.
         */
        fun toType(value: String): PodcastType {
            return when (value) {
                QUEUED.toValue() -> QUEUED
                DOWNLOADED.toValue() -> DOWNLOADED
                RECENT_PLAY.toValue() -> RECENT_PLAY
                else -> DEFAULT
            }
        }
    }
}
