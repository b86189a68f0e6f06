/*
 * JSON model for card display flags; when Moshi reads it, properties absent from the JSON keep
 * these defaults.
 */
package sg.com.selsadex.android.card.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisplayData(
    var articleMedia: Boolean = false,
    var comment: Boolean = false,
    var type: String = "default",
    var brandedContent: Boolean = false,
    var sponsoredContent: Boolean = false
)
