/*
 * Wraps the list of translation entries carried in the translations field of a response.
 */
package sg.com.selsadex.network.model.translation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleTranslationData(
    @Json(name = "translations")
    val translations: List<GoogleTranslation>
)
