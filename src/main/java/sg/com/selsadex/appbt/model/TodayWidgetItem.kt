/*
 * Immutable holder for one widget entry's title, link and image URL.
 */
package sg.com.selsadex.appbt.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class TodayWidgetItem(
    val title: String,
    val link: String,
    val imageUrl: String
)
