/*
 * Holds a named and typed credit entry with an order, and each nullable field defaults when JSON
 * omits its key.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Credit(
  @Json(name = "name") val name: String? = "",
  @Json(name = "type") val type: String? = "",
  @Json(name = "order") val order: Int? = 0
)
