/*
 * Holds a count of articles read and a flag telling whether the day streak is complete.
 */
package sg.com.selsadex.network.model.rewards

data class TrackUserReadingArticleResponse(
    val articlesReadCount: Int,
    val isDayStreakComplete: Boolean
)
