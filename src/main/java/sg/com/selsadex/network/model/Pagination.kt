package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

/**
 * The page a feed response holds (current) and the one to ask for next.
 */
@JsonClass(generateAdapter = true)
data class Pagination(
    val current: Int = 0,
    val next: Int = 0
)
