/*
 * Holds one bullet-point string, which is empty when "point" is absent.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BulletPoints(
  @Json(name = "point")
  val point: String = ""
)
