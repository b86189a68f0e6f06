/*
 * Holds one optional bullet-point string from the JSON key point, defaulting to empty.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class BulletPoints(
  @Json(name = "point")
  public val point: String? = ""
)
