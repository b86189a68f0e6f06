package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

/**
 * One prayer and its time of day.
 */
@JsonClass(generateAdapter = true)
data class PrayerTimeData(
    val name: String = "",
    val time: String = ""
)
