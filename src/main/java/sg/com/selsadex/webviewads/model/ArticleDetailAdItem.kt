/*
 * Holds one ad slot reported as JSON, with Moshi's generated adapter mapping it; every field has a
 * default, and "posY" fills position.
 */
package sg.com.selsadex.webviewads.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDetailAdItem(
    @Json(name="elementId") val elementId : String = "",
    @Json(name="adsType") val adsType : String = "",
    @Json(name="adsUnitId") val adsUnitId : String? = "",
    @Json(name="adsPlacementId") val adsPlacementId : String = "",
    @Json(name="adsSizes") val adsSizes : String = "",
    @Json(name="posY") val position: Float = 0f
)
