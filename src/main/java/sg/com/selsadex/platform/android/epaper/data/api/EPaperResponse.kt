/*
 * Response envelope with a code, a message and the payload read from the JSON key "data", each
 * nullable.
 */
package sg.com.selsadex.platform.android.epaper.data.api

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class EPaperResponse(
    val code: Int? = null,
    @SerialName("data")
    val responseData: ResponseData? = null,
    val message: String? = null
)
