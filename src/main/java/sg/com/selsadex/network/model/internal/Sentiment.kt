/*
 * Pairs keyword text with a provider string; each defaults to empty when absent.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sentiment(

        @Json(name = "keywords")
        val keywords: String? = "",

        @Json(name = "provider")
        val provider: String? = ""

)
