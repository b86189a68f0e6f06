/*
 * Request body for a translation call, carrying key, source, target and text, with format
 * defaulting to TranslationFormat.TEXT's format string.
 */
package sg.com.selsadex.network.model.translation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleTranslationRequest(
    val key: String,
    val source: String,
    val target: String,
    val text: String,
    val format: String = TranslationFormat.TEXT.format
)
