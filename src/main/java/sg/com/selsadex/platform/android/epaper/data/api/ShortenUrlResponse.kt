/*
 * Holds a URL-shortening result: the target URL, its short URL and a cached flag.
 */
package sg.com.selsadex.platform.android.epaper.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ShortenUrlResponse(
    @SerializedName("targeturl")
    val targetUrl: String,
    @SerializedName("shorturl")
    val shortUrl: String,
    @SerializedName("cached")
    val cached: Boolean
)
