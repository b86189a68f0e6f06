/*
 * Five card settings: four flags that are off by default, and a type string that defaults to
 * "default".
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardDisplay(
  val articleMedia: Boolean = false,
  val comment: Boolean = false,
  val type: String = "default",
  val brandedContent: Boolean = false,
  val sponsoredContent: Boolean = false
)
