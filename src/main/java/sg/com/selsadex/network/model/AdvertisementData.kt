/*
 * Holds one ad slot's settings as decoded by a Moshi-generated adapter, with every field
 * defaulting to empty when absent.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdvertisementData (
    @Json(name = "adUnitId")
    val adUnitId: String = "",

    @Json(name = "placementId")
    val adPlacementId: String = "",

    @Json(name = "adTemplateId")
    val adTemplateId: String = "",

    @Json(name = "tags")
    val tags: String = "",

    @Json(name = "sizes")
    val listSize: List<String> = emptyList()

){
    /**
     * Splits each entry on "x": "300x250" gives Size(300, 250), "fluid" is skipped, extra parts
     * are ignored, and a non-numeric part such as "300xabc" throws.
     */
    @Throws(NumberFormatException::class)
    fun getSizes(): List<Size>{
        val result = mutableListOf<Size>()
        for(size in listSize){

            val pairSize = size.split("x").takeIf { it.size >= 2 }
            pairSize?.let {
                val w: Int = it[0].toInt()
                val h: Int = it[1].toInt()
                result.add(Size(w,h))
            }

        }
        return result
    }
}
