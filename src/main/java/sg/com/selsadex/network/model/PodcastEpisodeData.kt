/*
 * Holds one podcast episode read from JSON. Every property defaults to an empty string or zero, so
 * a missing key still yields a usable value, and each JSON key is the same as its property name.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PodcastEpisodeData(
  @Json(name = "omnyClipId")
  val omnyClipId: String = "",
  @Json(name = "header")
  val header: String = "",
  @Json(name = "name")
  val name: String = "",
  @Json(name = "description")
  val description: String = "",
  @Json(name = "imageUrl")
  val imageUrl: String = "",
  @Json(name = "audioUrl")
  val audioUrl: String = "",
  @Json(name = "shareUrl")
  val shareUrl: String = "",
  @Json(name = "durationSeconds")
  val durationSeconds: Double = 0.0,
  @Json(name = "publishedDate")
  val publishedDate: Long = 0L
)
