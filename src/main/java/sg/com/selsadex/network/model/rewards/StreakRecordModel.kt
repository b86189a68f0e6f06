/*
 * Immutable Moshi-mapped record of one reading-streak entry. Every property is nullable, so an
 * absent key or a JSON null becomes null instead of failing.
 */
package sg.com.selsadex.network.model.rewards

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen pairs this class with StreakRecordModelJsonAdapter, which does the JSON mapping
 * for it.
 */
@JsonClass(generateAdapter = true)
data class StreakRecordModel(
    @Json(name = "id")
    val id: Int?,

    @Json(name = "is_day_streak_complete")
    val isDayStreakComplete: Boolean?,

    @Json(name = "streak_completion_variant")
    val streakCompletionVariant: Int?,

    @Json(name = "articles_read_count")
    val articlesReadCount: Int?,

    @Json(name = "publication")
    val publication: String?,

    @Json(name = "streak_id")
    val streakId: String?,

    @Json(name = "streak_start_date")
    val streakStartDate: String?
)
