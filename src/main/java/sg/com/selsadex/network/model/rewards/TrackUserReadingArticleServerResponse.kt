/*
 * Reply from the server for reading tracking, where both count and streakRecord are nullable, so
 * either may be absent from the JSON.
 */
package sg.com.selsadex.network.model.rewards

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackUserReadingArticleServerResponse(
    @Json(name = "count") val count: Int?,
    @Json(name = "streakRecord") val streakRecord: StreakRecordModel?

)
