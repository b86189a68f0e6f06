/*
 * Holds an optional style, read from the JSON "style" key, defaulting to a new Style.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sash(
    @Json(name = "style")
    val style: Style? = Style()
)
