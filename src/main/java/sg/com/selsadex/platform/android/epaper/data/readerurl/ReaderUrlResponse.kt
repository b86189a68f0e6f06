/*
 * Decodes a response envelope of code, message and nested payload, each null when absent.
 */
package sg.com.selsadex.platform.android.epaper.data.readerurl

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key data fills responseData.
 */
@Keep
@Serializable
data class ReaderUrlResponse(
    val code: Int? = null,
    @SerialName("data")
    val responseData: ReaderUrlResponseData? = null,
    val message: String? = null
)
