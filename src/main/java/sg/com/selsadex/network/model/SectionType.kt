/*
 * Pairs each section kind with its lowercase string identifier.
 */
package sg.com.selsadex.network.model

enum class SectionType(val type: String) {
    BREAKING("breaking"),
    PODCAST("podcast")
}
