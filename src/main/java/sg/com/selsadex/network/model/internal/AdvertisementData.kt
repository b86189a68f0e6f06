/*
 * Holds ad placement settings read from JSON and parses its size strings into Size values.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdvertisementData(
    @Json(name = "adUnitId")  val adUnitId: String? = "",
    @Json(name = "placementId")  val placementId: String? = "",
    @Json(name = "adTemplateId")  val adTemplateId: String? = "",
    @Json(name = "tags")  val tags: String? = "",
    @Json(name = "sizes")  val listSize: List<String>? = emptyList(),
) {
    /**
     * Splits each entry on a lowercase x and keeps the first two parts, so "300x250" gives width
     * 300 and height 250. Entries without an x are skipped, and a non-numeric part makes toInt
     * throw.
     */
    fun getSizes(): List<Size> {
        val sizes = mutableListOf<Size>()
        listSize?.forEach { sizeString ->
            val size = sizeString.split("x")
            if (size.size >= 2) {
                val width = size[0].toInt()
                val height = size[1].toInt()
                sizes.add(Size(width = width, height = height))
            }
        }
        return sizes
    }
}
