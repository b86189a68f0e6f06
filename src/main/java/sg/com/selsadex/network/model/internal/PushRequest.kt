/*
 * Holds nine request fields that are serialised to JSON under the names in their Json annotations,
 * and generateAdapter asks Moshi's code generator for an adapter. Every field has a default, so
 * any subset can be given.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushRequest(
  @Json(name = "deviceId")
  val deviceId: String = "",
  @Json(name = "platform")
  val platform: String = "Android",
  @Json(name = "provider")
  val provider: String = "firebase",
  @Json(name = "pub")
  val pub: String = "",
  @Json(name = "token")
  val token: String = "",
  @Json(name = "topic")
  val topic: String = "",
  @Json(name = "pushToken")
  val pushToken: String = "",
  @Json(name = "tokens")
  val tokens: Map<String, String> = emptyMap(),
  @Json(name = "topics")
  val topics: Map<String, String> = emptyMap()
)
