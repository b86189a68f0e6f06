/*
 * Name, image and description strings, each empty by default, serialized with Moshi.
 */
package sg.com.selsadex.android.card.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaData(
    var name: String = "",
    var image: String = "",
    var description: String = "",
)
