package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

/**
 * [TodayWidgetResponse] represents a today widget item.
 */
@JsonClass(generateAdapter = true)
data class TodayWidgetResponse(
    val title: String,
    val link: String,
    val desc: String,
    val author: String,
    val source: String,
    val pubDate: String,
    val enclosure: EnclosureResponse
)
