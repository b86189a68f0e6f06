/*
 * Holds the target URL, date and platform sent to shorten a URL; cueArticle defaults to false.
 */
package sg.com.selsadex.platform.android.epaper.data.api

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ShortenUrlRequest(
    val targetUrl: String,
    val date: String,
    val platform: String,
    val cueArticle: Boolean = false
)
