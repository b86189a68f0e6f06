/*
 * Toolbar content in which each field defaults to an empty string when omitted.
 */
package sg.com.selsadex.appbt.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class ToolbarData(
    val title: String = "",
    val titleImageUrl: String = "",
    val url: String = ""
)
