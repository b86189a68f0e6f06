/*
 * One archived issue decoded by kotlinx.serialization; each field defaults to null, so absent keys
 * still decode.
 */
package sg.com.selsadex.platform.android.epaper.data.api

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ArchiveResponseIssue(
    val coverImageUri: String? = null,
    val id: Int? = null,
    val publishedDate: String? = null,
    val readerUrl: String? = null
)
