/*
 * Moshi-serializable holder of eight strings; each has a default, so JSON may omit any key.
 */
package sg.com.selsadex.android.card.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageData(
    var url: String = "",
    var thumbnail: String = "",
    var medium: String = "",
    var large: String = "",
    var mobLarge: String = "",
    var webLarge: String = "",
    var webXLarge: String = "",
    val rotator: String = ""
)
