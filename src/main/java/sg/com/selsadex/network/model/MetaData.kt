package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

/**
 * Name, image and description of a feed card item's subject.
 */
@JsonClass(generateAdapter = true)
data class MetaData(
    val name: String = "",
    val image: String = "",
    val description: String = ""
)
