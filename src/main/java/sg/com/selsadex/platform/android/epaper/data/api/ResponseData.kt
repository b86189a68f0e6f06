/*
 * Payload holding the issue list; issues has no default, so its key must be present.
 */
package sg.com.selsadex.platform.android.epaper.data.api

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ResponseData(
    val issues: List<ArchiveResponseIssue>
)
