/*
 * Holds one translated text entry, taken from the translatedText JSON field.
 */
package sg.com.selsadex.network.model.translation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleTranslation(
    @Json(name = "translatedText")
    val translatedText: String
)
