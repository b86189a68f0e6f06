/*
 * Holds a name, image and description read from JSON, each a non-null string defaulting to empty.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaData(
    @Json(name = "name")
    val name: String = "",
    @Json(name = "image")
    val image: String = "",
    @Json(name = "description")
    val description: String = ""
)
