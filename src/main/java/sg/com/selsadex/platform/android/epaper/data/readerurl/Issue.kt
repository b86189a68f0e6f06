/*
 * Models one issue decoded from JSON, where absent keys leave fields null.
 */
package sg.com.selsadex.platform.android.epaper.data.readerurl

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key readerUrl decodes into issueUrl.
 */
@Keep
@Serializable
data class Issue(
    val coverImageUri: String? = null,
    val id: Int? = null,
    @SerialName("readerUrl")
    val issueUrl: String? = null
)
