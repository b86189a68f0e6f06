/*
 * Topic categories, each holding a lowercase string in its value property.
 */
package sg.com.selsadex.platform.android.narada.core.backend.data

enum class TopicCategory(
    val value: String,
) {
    EDITORIAL("editorial"),
    AUTODOWNLOAD("autodownload"),
    CONFIG("config"),
}
