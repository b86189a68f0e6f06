/*
 * Wraps the nested payload, which holds a single Issue or null.
 */
package sg.com.selsadex.platform.android.epaper.data.readerurl

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ReaderUrlResponseData(
    val issue: Issue? = null
)
